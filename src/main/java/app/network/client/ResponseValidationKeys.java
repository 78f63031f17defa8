/*
 * Holds the "ValidateMark" attribute key and a shared Logger created through KtorSimpleLogger for
 * the DefaultResponseValidation plugin.
 */
package app.network.client;

import app.channels.AttributeKey;
import io.ktor.util.logging.KtorSimpleLoggerJvmKt;
import org.slf4j.Logger;

public abstract class ResponseValidationKeys {
    public static final AttributeKey VALIDATE_MARK = new AttributeKey("ValidateMark");
    public static final Logger PLUGIN_ID = KtorSimpleLoggerJvmKt.KtorSimpleLogger("io.ktor.client.plugins.DefaultResponseValidation");
}
