/*
 * Four DataStore preference keys: one int version and one boolean changes flag for each of the
 * client and item areas.
 */
package catalog.paging;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class CatalogSyncKeys {

    /**
     * Stored values are found by these name strings, so renaming one makes values saved under the
     * old name unreachable.
     */
    public static final Preferences.Key<Integer> clientLastSyncedVersionKey
            = PreferencesKeys.intKey("catalog_client_last_synced_version");

    public static final Preferences.Key<Boolean> clientHasLocalChangesKey
            = PreferencesKeys.booleanKey("catalog_client_has_local_changes");


    public static final Preferences.Key<Integer> itemLastSyncedVersionKey
            = PreferencesKeys.intKey("catalog_item_last_synced_version");

    public static final Preferences.Key<Boolean> itemHasLocalChangesKey
            = PreferencesKeys.booleanKey("catalog_item_has_local_changes");
}
