package app.network.client;

import http.ModuleExtensions;
import id.PluginId;

public abstract class HttpPlainTextPlugin {
    /**
     * The plugin id is derived from this exact string, so renaming it changes the identity.
     */
    public static final PluginId PLUGIN_ID = ModuleExtensions.pluginId("io.ktor.client.plugins.HttpPlainText");
}
