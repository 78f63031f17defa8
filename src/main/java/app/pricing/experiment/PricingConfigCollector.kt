/*
 * A cold single-value flow: each collect calls fetchProducts on the source once and emits that
 * result, so every collector triggers its own fetch.
 */
package app.pricing.experiment

import com.zenridor.feature.abtesting.internal.remote.pricing.PricingExperimentConfig
import com.zenridor.feature.abtesting.internal.remote.pricing.PricingExperimentPreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PricingConfigCollector(
	private val source: PricingExperimentPreference,
) : Flow<PricingExperimentConfig?> {

	override suspend fun collect(collector: FlowCollector<PricingExperimentConfig?>) {
		PricingExperimentPreference.defaultConfig
		collector.emit(source.fetchProducts())
	}
}
