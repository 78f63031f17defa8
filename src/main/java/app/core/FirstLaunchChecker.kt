package app.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

/**
 * Tells the app's first launch from the later ones through a flag in [dataStore].
 */
class FirstLaunchChecker(
    val dataStore: DataStore<Preferences>,
) {
    val firstLaunchKey = booleanPreferencesKey("is_first_launch")

    /**
     * Marks this launch: true when the flag was never stored (the first launch), false on every
     * later update.
     */
    suspend fun updateFirstLaunchFlag() {
        dataStore.edit { preferences ->
            preferences[firstLaunchKey] = preferences[firstLaunchKey] == null
        }
    }
}
