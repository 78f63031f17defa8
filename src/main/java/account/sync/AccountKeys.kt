package account.sync

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * DataStore keys of the local account. Each value has exactly one key, shared by its writer and
 * its readers; renaming a key loses the value saved under the old name.
 */
internal object AccountKeys {
    /**
     * Secret of the user id.
     */
    val userId = stringPreferencesKey("user_id")

    /**
     * Secret of the account in use.
     */
    val currentAccountId = stringPreferencesKey("current_account_id")

    /**
     * Whether the stored account has been synced with the server since its last change.
     */
    val accountFlag = booleanPreferencesKey("is_account_synced")
}
