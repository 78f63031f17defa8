package remote

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenridor.common.utils.preferences.get
import com.zenridor.common.utils.preferences.save

class ExperimentStorage(
    val dataStore: DataStore<Preferences>,
) {

    /**
     * Stored under "exp_<key>_raw_value", which RemoteExperimentPreference reads back directly.
     */
    suspend fun saveRawValue(key: String, value: String) {
        dataStore.save(
            stringPreferencesKey("exp_${key}_raw_value"),
            value,
        )
    }

    /**
     * Stored under "exp_<key>_is_started"; once true, a later non-forced variant is not stored.
     */
    suspend fun markStarted(key: String) {
        dataStore.save(
            booleanPreferencesKey("exp_${key}_is_started"),
            true,
        )
    }

    /**
     * The value saved by [saveRawValue] under the same key, or null when none was saved.
     */
    suspend fun getRawValue(key: String): String? =
        dataStore[stringPreferencesKey("exp_${key}_raw_value")]

    /**
     * True once [markStarted] was called for the key.
     */
    suspend fun isExperimentStarted(key: String): Boolean =
        dataStore[booleanPreferencesKey("exp_${key}_is_started"), false]

    /**
     * Reads "exp_<key>_is_enabled", which startExperimentOnFirstLaunch sets to false for users who
     * were already there before the experiment; a missing flag counts as enabled.
     */
    suspend fun isEnabled(key: String): Boolean =
        dataStore[booleanPreferencesKey("exp_${key}_is_enabled"), true]
}
