/*
 * Gives the user a percentile from 0 to 99. It is stored in the given DataStore on the first
 * request and read back on later ones, so experiment buckets stay stable across calls.
 */
package local.experiment

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.utils.preferences.get
import com.zenridor.common.utils.preferences.save
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.random.Random

class UserPercentileProvider(
    private val dataStore: DataStore<Preferences>,
) {
    private val percentileKey = intPreferencesKey("local_exp_user_percentile")
    private val mutex = Mutex()

    suspend fun getOrCreatePercentile(): Int {
        // Read, generate and save all run under one lock, so concurrent callers on this instance
        // cannot each find no value and store different percentiles.
        mutex.withLock {
            return readPercentileOrNull()?.let {
                Logger.d(message = "Read user percentile: $it")
                it
            } ?: run {
                generatePercentile().also {
                    Logger.d(message = "Generate user percentile: $it")
                    dataStore.save(percentileKey, it)
                    GeneratedAnalytics.setProperty(
                        key = "local_exp_percentile",
                        value = it.toString(),
                    )
                }
            }
        }
    }

    private suspend fun readPercentileOrNull(): Int? {
        return dataStore[percentileKey]
    }

    private fun generatePercentile(): Int {
        // The range is inclusive, giving 100 equally likely values that match the bucket checks
        // against percentiles.
        return (0..99).random(Random.Default)
    }
}
