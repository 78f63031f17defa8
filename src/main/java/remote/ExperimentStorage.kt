package remote

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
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
}
