/*
 * Holds shared constants: a ClientPlugin built with 4, the "HttpRedirect" attribute key and a j_2
 * built with 18.
 */
package app.network.client;

import app.channels.AttributeKey;

public final class RedirectPluginKeys {
    public static final ClientPlugin ORDER = new ClientPlugin(4);
    public static final AttributeKey ATTRIBUTE_KEY = new AttributeKey("HttpRedirect");
    public static final io.sentry.hints.j_2 HINT = new io.sentry.hints.j_2(18);
}
