/*
 * Converts ProductConfig values to and from a structure with two required elements: productId and
 * a list of plans. Each plan in the list is handled by PlanConfigSerializer. deserialize reads the
 * elements by index in the order the decoder reports them and sets one bit for each element it
 * reads. It fails if either element is missing. serialize passes the writing of fields to
 * ProductConfig's write$Self with this descriptor.
 */
package com.zenridor.feature.abtesting.internal.remote.pricing

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object ProductConfigSerializer :
        GeneratedSerializer<PricingExperimentConfig.ProductConfig> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName =
                    "com.zenridor.feature.abtesting.internal.remote.pricing.PricingExperimentConfig.ProductConfig",
            generatedSerializer = this,
            elementsCount = 2,
            )
            .apply {
                // Both flags are false, so neither element is optional, which is why the required
                // mask below is 0x3.
                addElement("productId", false)
                addElement("plans", false)
            }

    /**
     * The indexes match the descriptor: 0 is a string and 1 is a list whose items are read with
     * PlanConfigSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(String.serializer(), ListSerializer(elementSerializer = PlanConfigSerializer))

    override fun deserialize(decoder: Decoder): PricingExperimentConfig.ProductConfig {
        val input = decoder.beginStructure(descriptor)
        // For example, input with only productId leaves the flags at 0x1, and since 0x1 and 0x3 is
        // 0x1, not 0x3, the check throws.
        var seenFlags = 0
        var productId: String? = null
        var plans: List<PricingExperimentConfig.PlanConfig>? = null
        var loop = true
        while (loop) {
            when (val i = input.decodeElementIndex(descriptor)) {
                -1 -> loop = false

                0 -> productId = input.decodeStringElement(descriptor,
                        index = 0).also { seenFlags = seenFlags or 0x00000001 }

                // An empty list is accepted here and still sets bit 0x2, so empty plans pass the
                // required check.
                1 -> plans = input.decodeSerializableElement(descriptor,
                        index = 1,
                        deserializer = ListSerializer(elementSerializer = PlanConfigSerializer),
                        previousValue = plans).also { seenFlags = seenFlags or 0x00000002 }

                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // productId and plans are required
        if ((seenFlags and 0x00000003) != 0x00000003) {
            throwMissingFieldException(seenFlags, 0x00000003, descriptor)
        }
        // Both casts run only after the 0x3 check, so neither variable can still be null.
        return PricingExperimentConfig.ProductConfig(productId = productId as String,
                plans = plans as List<PricingExperimentConfig.PlanConfig>)
    }

    override fun serialize(encoder: Encoder, value: PricingExperimentConfig.ProductConfig) {
        val output = encoder.beginStructure(descriptor)
        PricingExperimentConfig.ProductConfig.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
