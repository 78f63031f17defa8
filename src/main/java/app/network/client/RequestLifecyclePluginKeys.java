/*
 * Holds a ClientPlugin built with 5 and the "RequestLifecycle" attribute key as shared constants.
 */
package app.network.client;

import app.channels.AttributeKey;

public final class RequestLifecyclePluginKeys {
    public static final ClientPlugin ORDER = new ClientPlugin(5);
    public static final AttributeKey ATTRIBUTE_KEY = new AttributeKey("RequestLifecycle");
}
