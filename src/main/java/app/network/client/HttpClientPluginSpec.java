/*
 * Describes a plugin that builds a config from a Function1 and reports its attribute key. It
 * installs a config with an AccountDataSource, which may throw FutureFailure.
 */
package app.network.client;

import app.channels.AttributeKey;
import app.future.FutureFailure;
import app.preview.effects.AccountDataSource;
import kotlin.jvm.functions.Function1;

public interface HttpClientPluginSpec {
    Object createConfig(Function1 function1);

    AttributeKey getKey();

    void install(Object obj, AccountDataSource accountDataSource) throws FutureFailure;
}
