/*
 * Carries the Function1 block given to the constructor, next to static constants: a ClientPlugin
 * built with 1 and the "DefaultRequest" attribute key.
 */
package app.network.client;

import app.channels.AttributeKey;
import kotlin.jvm.functions.Function1;

public final class DefaultRequestConfig {
    public static final ClientPlugin ORDER = new ClientPlugin(1);
    public static final AttributeKey ATTRIBUTE_KEY = new AttributeKey("DefaultRequest");
    public final Function1 defaultRequestBlock;

    public DefaultRequestConfig(Function1 function1) {
        this.defaultRequestBlock = function1;
    }
}
