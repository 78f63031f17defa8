/*
 * Picks a Strategy by SDK level. A known level below 34 gives DefaultStrategy, for example 33,
 * while 34 or a null level gives FallbackStrategy. Both constructors pass 0 to BaseProvider.
 */
package app.platform;

import fallback.FallbackStrategy;
import providers.BaseProvider;
import strategy.DefaultStrategy;
import strategy.Strategy;

public final class FactoryProvider extends BaseProvider {
    public FactoryProvider() {
        super(0);
    }

    public final Strategy createStrategy() {
        Integer sdkInt = SdkVersion.INSTANCE.getSdkInt();
        if (sdkInt != null && sdkInt < 34) {
            return new DefaultStrategy();
        }
        return new FallbackStrategy(0);
    }

    public FactoryProvider(int i) {
        super(0);
    }
}
