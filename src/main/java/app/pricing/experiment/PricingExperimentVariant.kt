/*
 * Pairs a raw string with a PricingExperimentConfig; as a data class, equality compares both.
 */
package app.pricing.experiment

import com.zenridor.feature.abtesting.internal.remote.pricing.PricingExperimentConfig

internal data class PricingExperimentVariant(
	val rawValue: String,
	val config: PricingExperimentConfig,
)
