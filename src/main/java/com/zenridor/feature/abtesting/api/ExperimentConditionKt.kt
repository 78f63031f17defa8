package com.zenridor.feature.abtesting.api

import androidx.datastore.preferences.core.booleanPreferencesKey
import remote.ExperimentStorage
import com.zenridor.common.preference.Preference
import com.zenridor.common.utils.preferences.save
import org.koin.core.context.GlobalContext

/**
 * Reads the preference if [isFirstLaunch] is `true`,
 * otherwise stores the experiment as disabled.
 */
public suspend fun Preference<out Any>.startExperimentOnFirstLaunch(isFirstLaunch: Boolean) {
    if (isFirstLaunch) {
        get()
    } else {
        // Resolved from the global Koin context because this extension has no scope of its own.
        val storage = GlobalContext.get().get<ExperimentStorage>()
        // Records the experiment as disabled under the key "exp_<tag>_is_enabled" when this is not
        // the first launch, so a user who joins later is never enrolled.
        storage.dataStore.save(booleanPreferencesKey("exp_" + key.tag + "_is_enabled"), false)
    }
}
