/*
 * Serves an experiment's value as a read-only preference. Each get or observe maps the user's
 * stored percentile through the config's bucket and variant proportions, then checks per-tag
 * started and enabled flags in experiment storage. The first resolution while enabled marks the
 * experiment started and reports experimentStarted, and every result, defaults included, is set as
 * an analytics property under the key's tag.
 */
package local.experiment

import androidx.datastore.preferences.core.booleanPreferencesKey
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.experimentStarted
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.preference.Preference
import com.zenridor.common.preference.PreferenceKey
import com.zenridor.common.utils.preferences.get
import com.zenridor.feature.abtesting.api.LocalExperimentConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import remote.ExperimentStorage

internal class LocalExperimentPreference<T : Any>(
    private val config: LocalExperimentConfig<T>,
    private val percentileProvider: UserPercentileProvider,
    private val experimentStorage: ExperimentStorage,
) : Preference<T> {
    override val key: PreferenceKey<T> = config.key

    override suspend fun get(): T {
        return resolveVariant()
    }

    override fun observe(): Flow<T> {
        // Emits one freshly resolved value and completes, so later storage changes are not
        // re-emitted.
        return flow { emit(resolveVariant()) }
    }

    override fun set(value: T) {
        // Not supported for experiment preferences
    }

    private suspend fun resolveVariant(): T {
        return assignVariant().also { GeneratedAnalytics.setProperty(key.tag, it.toString()) }
    }

    private suspend fun assignVariant(): T {
        val percentile = percentileProvider.getOrCreatePercentile()

        // Users outside the bucket get the key's default, and the started and enabled flags are
        // never read.
        if (percentile !in config.bucket) {
            Logger.d(tag = key.tag, message = "Can't start exp, user is not in bucket")
            return key.defaultValue
        }

        val startPoint = config.bucket.first.toDouble()
        val bucketSize = config.bucket.last - config.bucket.first + 1

        // Each variant covers its proportion of the bucket, laid out one after another from the bucket start
        var intervalInclusivePosition = startPoint
        // Fallback for percentiles past the last interval, for example when the proportions sum to
        // less than 100.
        var variant = config.variants.last().value
        for (variantConfig in config.variants) {
            val intervalPositionOfVariant =
                bucketSize * (variantConfig.proportion.toDouble() / 100)
            intervalInclusivePosition += intervalPositionOfVariant
            // Each check starts from the bucket start, but the loop stops at the first cumulative
            // end above the percentile. Example: bucket 0..49 (size 50) with proportions 50 and 50
            // gives ends 25 and 50, so percentile 30 fails the first check and picks the second
            // variant.
            val isInInterval =
                percentile >= startPoint && percentile < intervalInclusivePosition
            if (isInInterval) {
                variant = variantConfig.value
                break
            }
        }

        val tag = key.tag

        val experimentStartedKey = booleanPreferencesKey("exp_${tag}_is_started")
        val isExperimentStarted = experimentStorage.dataStore[experimentStartedKey, false]

        val experimentIsEnabledKey = booleanPreferencesKey("exp_${tag}_is_enabled")
        val isExperimentIsEnabled = experimentStorage.dataStore[experimentIsEnabledKey, true]

        // Once started, the variant is recomputed from the percentile rather than read back, and
        // the enabled flag is ignored. A disabled experiment that has not started returns the
        // default.
        if (isExperimentStarted || !isExperimentIsEnabled) {
            return if (isExperimentStarted) {
                Logger.d(tag = key.tag, message = "Experiment already started with $variant")
                variant
            } else {
                Logger.d(tag = key.tag, message = "Experiment disabled")
                key.defaultValue
            }
        }

        experimentStorage.markStarted(tag)

        GeneratedAnalytics.experimentStarted(
            expName = tag,
            variantId = variant.toString(),
        )

        Logger.d(tag = key.tag, message = "Start experiment with $variant")
        return variant
    }
}
