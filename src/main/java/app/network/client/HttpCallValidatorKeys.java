package app.network.client;

import app.channels.AttributeKey;
import http.ModuleExtensions;
import id.PluginId;

/**
 * The plugin id and the expect-success attribute key are shared static values.
 */
public abstract class HttpCallValidatorKeys {
    public static final PluginId PLUGIN_ID = ModuleExtensions.pluginId("io.ktor.client.plugins.HttpCallValidator");
    public static final AttributeKey EXPECT_SUCCESS_KEY = new AttributeKey("ExpectSuccessAttributeKey");
}
