package catalog.paging;

import paging.PagingPolicy;

public abstract class CatalogDefaults {

    /**
     * This is one shared instance, and the getter always returns it.
     */
    public static final PagingPolicy defaultPolicy = new PagingPolicy(10, 30, 54);

    public static final PagingPolicy getDefaultPolicy() {
        return defaultPolicy;
    }
}
