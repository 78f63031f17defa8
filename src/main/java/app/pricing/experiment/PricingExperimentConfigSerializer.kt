/*
 * Supplies the kotlinx.serialization KSerializer for PricingExperimentConfig, built from that
 * class by the experimental @Serializer annotation, hence the opt-in.
 */
package app.pricing.experiment

import com.zenridor.feature.abtesting.internal.remote.pricing.PricingExperimentConfig
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer

@OptIn(ExperimentalSerializationApi::class)
@Serializer(
    forClass = PricingExperimentConfig::class
)
internal object PricingExperimentConfigSerializer : KSerializer<PricingExperimentConfig>
