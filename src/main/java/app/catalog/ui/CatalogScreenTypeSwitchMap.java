/*
 * Maps each CatalogScreenParams.Type constant by its ordinal to a small case number: Item gives 1,
 * Client gives 2, and any other constant gives 0. The array is sized from the enum's constants at
 * run time.
 */
package app.catalog.ui;

import com.zenridor.feature.catalog.api.CatalogScreenParams;

// Ordinal lookup table used by switches over CatalogScreenParams.Type.
public abstract class CatalogScreenTypeSwitchMap {

    public static final int[] $SwitchMap$com$tofu$feature$catalog$api$CatalogScreenParams$Type;

    static {
        int[] mapping = new int[CatalogScreenParams.Type.values().length];

        try {
            // If the enum has no such constant at run time, NoSuchFieldError is caught and that
            // slot stays 0, so the rest of the table still builds.
            mapping[CatalogScreenParams.Type.Item.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            mapping[CatalogScreenParams.Type.Client.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$com$tofu$feature$catalog$api$CatalogScreenParams$Type = mapping;
    }
}
