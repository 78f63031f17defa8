/*
 * Pairs a ClientPlugin built with 6 and the "HttpSend" key with a mutable interceptor list that
 * each instance gets fresh and empty.
 */
package app.network.client;

import java.util.ArrayList;

import app.channels.AttributeKey;

public final class HttpSendPluginKeys {
    public static final ClientPlugin ORDER = new ClientPlugin(6);
    public static final AttributeKey ATTRIBUTE_KEY = new AttributeKey("HttpSend");
    public final ArrayList interceptors = new ArrayList();
}
