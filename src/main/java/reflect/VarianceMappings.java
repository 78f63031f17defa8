/*
 * Lookup table for switch statements over KVariance, indexed by a constant's ordinal. The static
 * block sizes the array to the number of KVariance constants, then fills in case numbers.
 */
package reflect;

import kotlin.reflect.KVariance;

public abstract class VarianceMappings {
    public static final int[] $SwitchMap$reflect$Variance;

    static {
        int[] mapping = new int[KVariance.values().length];
        try {
            KVariance variance = KVariance.INVARIANT;
            // Index 1 gets case 1, index 0 gets case 2 and index 2 gets case 3; any other index
            // stays 0, which matches no case.
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KVariance variance = KVariance.INVARIANT;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            KVariance variance = KVariance.INVARIANT;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$reflect$Variance = mapping;
    }
}
