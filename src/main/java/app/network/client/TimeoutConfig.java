/*
 * Holds three optional timeouts in milliseconds, next to a shared TimeoutPlugin and the
 * "TimeoutPlugin" attribute key.
 */
package app.network.client;

import app.channels.AttributeKey;

public final class TimeoutConfig {
    public static final TimeoutPlugin PLUGIN = new TimeoutPlugin();
    public static final AttributeKey ATTRIBUTE_KEY = new AttributeKey("TimeoutPlugin");
    public final Long connectTimeoutMillis;
    public final Long requestTimeoutMillis;
    public final Long socketTimeoutMillis;

    /**
     * The arguments come in the order request, connect, socket, which differs from the field
     * order; any of them may be null.
     */
    public TimeoutConfig(Long l, Long l2, Long l3) {
        this.requestTimeoutMillis = l;
        this.connectTimeoutMillis = l2;
        this.socketTimeoutMillis = l3;
    }
}
