package catalog.paging;

import androidx.paging.PagingConfig;

public abstract class CatalogDefaults {

    /**
     * This is one shared instance, and the getter always returns it.
     */
    // Pages of 10, a first load of 30; the other settings keep Paging's defaults.
    public static final PagingConfig defaultPolicy = new PagingConfig(10, 10, true, 30);

    public static final PagingConfig getDefaultPolicy() {
        return defaultPolicy;
    }
}
