/*
 * Supplies the subscription products for a pricing experiment by choosing a variant from remote
 * config strings and keeping that choice in ExperimentStorage. get resolves a variant, reports its
 * tag as an analytics property and maps its config to products. The choices are tried in this
 * order: a forced variant whose name ends in "!" and differs from the cached one, a variant that
 * starts the experiment, the variant already stored, and then the DEFAULT_KEY config or the
 * built-in defaultConfig. set ignores writes, and observe emits one value.
 */
package com.zenridor.feature.abtesting.internal.remote.pricing

import app.pricing.experiment.PricingExperimentVariant
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.appliedForcedVariant
import com.zenridor.common.analytics.events.experimentStarted
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.preference.Preference
import com.zenridor.common.preference.PreferenceKey
import com.zenridor.domain.common.subscription.Product
import com.zenridor.feature.abtesting.api.RemoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import remote.ExperimentStorage

class PricingExperimentPreference(
    key: PreferenceKey<List<Product>>,
    private val remoteConfig: RemoteConfig,
    private val experimentStorage: ExperimentStorage,
) : Preference<List<Product>> {

    /**
     * The default is built from defaultConfig: one premium product with week-trial, month and year
     * plans, and only the week-trial plan is marked default.
     */
    override val key = key.copy(defaultValue = defaultConfig.toProducts())

    private companion object {
        val defaultConfig = PricingExperimentConfig(
            "pricing_plan_local_android",
            listOf(
                PricingExperimentConfig.ProductConfig(
                    "com.getpaidapp.android.invoices.premium",
                    listOf(
                        PricingExperimentConfig.PlanConfig("base-week-trial", "base-plan-week", true),
                        PricingExperimentConfig.PlanConfig("base-plan-month"),
                        PricingExperimentConfig.PlanConfig("base-plan-year"),
                    ),
                ),
            ),
        )

        const val ONGOING_EXP_NAME = "exp_pricing_plan_ongoing_android"
        const val DEFAULT_KEY = "pricing_plan_default_android"

        // This is the same string as defaultConfig's name. It is the storage key read for a cached
        // variant while no tag is saved under the experiment name.
        const val ONGOING_KEY = "pricing_plan_local_android"
    }

    private suspend fun loadVariantConfig(
        experimentName: String,
        storageKey: String,
        defaultKey: String,
        defaultFallback: PricingExperimentConfig,
    ): PricingExperimentVariant {
        // Only a value that starts with "$" names a variant key. For example, "$variant_b" gives
        // "variant_b", and any other value gives null, so no forced variant is loaded.
        val variantKey = remoteConfig.getString(experimentName)
            ?.takeIf { it.startsWith("$") }
            ?.substring(1)
        // The named key is read from remote config and parsed as JSON. A missing key or invalid
        // JSON gives null.
        val forcedVariant = loadStoredVariant(variantKey)
        val startedRawValue = experimentStorage.getRawValue(experimentName)
        // A started experiment saves its variant tag under the experiment name, and that tag is
        // the key that holds the variant's raw JSON. Before anything is saved, storageKey is read
        // instead.
        val setRawValue = startedRawValue ?: storageKey
        val cachedVariant = experimentStorage.getRawValue(setRawValue)?.let(::parseVariant)

        when {
            // Forced experiment variant which will be marked as started
            forcedVariant != null
                    && (forcedVariant.config.name.endsWith("!")
                    && forcedVariant != cachedVariant) -> {
                experimentStorage.markStarted(experimentName)
                experimentStorage.saveRawValue(experimentName, forcedVariant.getVariantTag())
                // These calls write the same two-level layout that is read at the top. This branch
                // does not check isEnabled or whether the experiment already started.
                experimentStorage.saveRawValue(forcedVariant.getVariantTag(), forcedVariant.rawValue)

                GeneratedAnalytics.appliedForcedVariant(key.tag, forcedVariant.getVariantTag())
                Logger.d(key.tag, "Apply forced experiment variant ${forcedVariant.getVariantTag()}")
                return forcedVariant
            }

            // Start the experiment unless it is already started or disabled
            forcedVariant != null -> {
                val isStarted = experimentStorage.isExperimentStarted(experimentName)
                if (!isStarted && experimentStorage.isEnabled(key.tag)) {
                    experimentStorage.markStarted(experimentName)
                    experimentStorage.saveRawValue(experimentName, forcedVariant.getVariantTag())
                    experimentStorage.saveRawValue(forcedVariant.getVariantTag(), forcedVariant.rawValue)

                    GeneratedAnalytics.experimentStarted(experimentName, forcedVariant.getVariantTag())
                    Logger.d(key.tag, "Start experiment ${forcedVariant.getVariantTag()}")
                    return forcedVariant
                }
            }
        }

        // Experiment is already started, apply stored variant
        cachedVariant?.let {
            Logger.d(key.tag, "Experiment already started with ${it.getVariantTag()}")
            return it
        }

        // Stopped experiment or another conditions, apply default fallback
        val defaultVariant = loadStoredVariant(defaultKey)
            ?: defaultFallback.runCatching { Json.encodeToString(this) }
                .getOrNull()?.let { PricingExperimentVariant(it, defaultFallback) }!!

        Logger.d(
            key.tag,
            "No valid variant for experiment $variantKey, "
                    + "apply fallback ${defaultVariant.getVariantTag()}"
        )

        return defaultVariant
    }

    override suspend fun get(): List<Product> {
        val configVariant = loadVariantConfig(
            experimentName = ONGOING_EXP_NAME,
            storageKey = ONGOING_KEY,
            defaultKey = DEFAULT_KEY,
            defaultFallback = defaultConfig,
        )

        // This runs on every get, so the property always holds the tag of the variant resolved
        // last.
        GeneratedAnalytics.setProperty(key.tag, configVariant.getVariantTag())

        return configVariant.config.toProducts()
    }

    /**
     * Each collection calls get once more, so changes in storage or remote config show up only
     * when the flow is collected again.
     */
    override fun observe(): Flow<List<Product>> = flow { emit(get()) }

    // The value comes from remote config; writes are ignored
    override fun set(value: List<Product>) = Unit

    /**
     * Keeps the raw JSON together with the parsed config. Invalid JSON gives null instead of
     * throwing.
     */
    private fun parseVariant(rawValue: String): PricingExperimentVariant? {
        return runCatching { Json.decodeFromString<PricingExperimentConfig>(rawValue) }
            .getOrNull()?.let { PricingExperimentVariant(rawValue, it) }
    }

    private fun loadStoredVariant(configName: String?): PricingExperimentVariant? {
        return configName?.let { remoteConfig.getString(it) }?.let(::parseVariant)
    }
}
