package app.network.client;

import http.ModuleExtensions;
import id.PluginId;

public abstract class DefaultTransformersPlugin {
    /**
     * The plugin id is derived from this exact string; renaming it changes the identity.
     */
    public static final PluginId PLUGIN_ID = ModuleExtensions.pluginId("io.ktor.client.plugins.defaultTransformers");
}
