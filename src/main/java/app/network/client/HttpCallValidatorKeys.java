/*
 * Holds a shared Logger created through KtorSimpleLogger for the HttpCallValidator plugin, and the
 * "ExpectSuccessAttributeKey" attribute key as a shared constant.
 */
package app.network.client;

import app.channels.AttributeKey;
import io.ktor.util.logging.KtorSimpleLoggerJvmKt;
import org.slf4j.Logger;

public abstract class HttpCallValidatorKeys {
    public static final Logger PLUGIN_ID = KtorSimpleLoggerJvmKt.KtorSimpleLogger("io.ktor.client.plugins.HttpCallValidator");
    public static final AttributeKey EXPECT_SUCCESS_KEY = new AttributeKey("ExpectSuccessAttributeKey");
}
