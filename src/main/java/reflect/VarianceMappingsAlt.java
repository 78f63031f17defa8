/*
 * Lookup table for switch statements over KVariance, indexed by ordinal and sized to the number of
 * constants.
 */
package reflect;

import kotlin.reflect.KVariance;

public abstract class VarianceMappingsAlt {
    public static final int[] $SwitchMap$reflect$Variance;

    static {
        int[] mapping = new int[KVariance.values().length];
        try {
            KVariance variance = KVariance.INVARIANT;
            // Each of indices 0, 1 and 2 gets its index plus one, so ordinal 1 maps to case 2 and
            // unfilled slots stay 0.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KVariance variance = KVariance.INVARIANT;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            KVariance variance = KVariance.INVARIANT;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$reflect$Variance = mapping;
    }
}
