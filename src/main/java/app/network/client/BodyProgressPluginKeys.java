/*
 * Holds a ClientPlugin built with 0 and the "BodyProgress" attribute key as shared constants.
 */
package app.network.client;

import app.channels.AttributeKey;

public final class BodyProgressPluginKeys {
    public static final ClientPlugin ORDER = new ClientPlugin(0);
    public static final AttributeKey ATTRIBUTE_KEY = new AttributeKey("BodyProgress");
}
