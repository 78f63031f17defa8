/*
 * Creates once, through KtorSimpleLogger, the shared Logger named for the DefaultRequest plugin.
 */
package app.network.client;

import io.ktor.util.logging.KtorSimpleLoggerJvmKt;
import org.slf4j.Logger;

public abstract class DefaultRequestPlugin {
    public static final Logger PLUGIN_ID = KtorSimpleLoggerJvmKt.KtorSimpleLogger("io.ktor.client.plugins.DefaultRequest");
}
