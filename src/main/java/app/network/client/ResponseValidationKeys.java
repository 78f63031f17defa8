package app.network.client;

import app.channels.AttributeKey;
import http.ModuleExtensions;
import id.PluginId;

public abstract class ResponseValidationKeys {
    /**
     * The validate mark and the plugin id are both static and shared.
     */
    public static final AttributeKey VALIDATE_MARK = new AttributeKey("ValidateMark");
    public static final PluginId PLUGIN_ID = ModuleExtensions.pluginId("io.ktor.client.plugins.DefaultResponseValidation");
}
