package catalog.paging;

import keys.PreferenceKey2;
import prefs.PreferenceKeys;

public abstract class CatalogSyncKeys {

    /**
     * These strings name stored preferences, so renaming one loses the saved value. Clients and
     * items each keep their own version and local-changes flag.
     */
    public static final PreferenceKey2<Long> clientLastSyncedVersionKey
            = PreferenceKeys.longKey("catalog_client_last_synced_version");

    public static final PreferenceKey2<Boolean> clientHasLocalChangesKey
            = PreferenceKeys.booleanKey("catalog_client_has_local_changes");


    public static final PreferenceKey2<Long> itemLastSyncedVersionKey
            = PreferenceKeys.longKey("catalog_item_last_synced_version");

    public static final PreferenceKey2<Boolean> itemHasLocalChangesKey
            = PreferenceKeys.booleanKey("catalog_item_has_local_changes");
}
