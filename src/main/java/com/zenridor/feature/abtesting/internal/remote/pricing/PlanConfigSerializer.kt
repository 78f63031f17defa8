/*
 * Converts PlanConfig values to and from a structure with three named elements: planTag,
 * alternativePlanTag and isDefault. deserialize reads the elements by index, in whatever order the
 * decoder reports them, and sets one bit in a mask for each element it reads. Only planTag is
 * required. When the other two are absent, they stay null and false. serialize passes the writing
 * of fields to PlanConfig's write$Self, using the same descriptor.
 */
package com.zenridor.feature.abtesting.internal.remote.pricing

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object PlanConfigSerializer :
    GeneratedSerializer<PricingExperimentConfig.PlanConfig> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName =
                    "com.zenridor.feature.abtesting.internal.remote.pricing.PricingExperimentConfig.PlanConfig",
            generatedSerializer = this,
            elementsCount = 3,
            )
            .apply {
                // The false flag makes planTag required, which is why deserialize checks bit 0x1
                // at the end.
                addElement("planTag", false)
                // These two elements are optional, so a missing alternativePlanTag stays null and
                // a missing isDefault stays false.
                addElement("alternativePlanTag", true)
                addElement("isDefault", true)
            }

    /**
     * The order must match element indexes 0, 1 and 2 of the descriptor. Only the second
     * serializer accepts null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(String.serializer(), String.serializer().nullable, Boolean.serializer())

    override fun deserialize(decoder: Decoder): PricingExperimentConfig.PlanConfig {
        val input = decoder.beginStructure(descriptor)
        // Bit n is set when element n is read. For example, reading planTag and isDefault gives
        // 0x1 or 0x4 = 0x5.
        var seenFlags = 0
        var planTag: String? = null
        var alternativePlanTag: String? = null
        var isDefault = false
        var loop = true
        while (loop) {
            // -1 means the structure has no more elements. Any index outside 0..2 raises
            // UnknownFieldException.
            when (val i = input.decodeElementIndex(descriptor)) {
                -1 -> loop = false

                0 -> planTag = input.decodeStringElement(descriptor,
                        index = 0).also { seenFlags = seenFlags or 0x00000001 }

                // If this element appears again, the value already read is passed in as
                // previousValue.
                1 -> alternativePlanTag = input.decodeNullableSerializableElement(descriptor,
                        index = 1,
                        deserializer = String.serializer(),
                        previousValue = alternativePlanTag).also { seenFlags = seenFlags or 0x00000002 }

                2 -> isDefault = input.decodeBooleanElement(descriptor,
                        index = 2).also { seenFlags = seenFlags or 0x00000004 }

                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // planTag is required
        if ((seenFlags and 0x00000001) != 0x00000001) {
            throwMissingFieldException(seenFlags, 0x00000001, descriptor)
        }
        // This cast is reached only after bit 0x1 passed the check, so planTag cannot be null
        // here.
        return PricingExperimentConfig.PlanConfig(planTag = planTag as String,
                alternativePlanTag = alternativePlanTag,
                isDefault = isDefault)
    }

    override fun serialize(encoder: Encoder, value: PricingExperimentConfig.PlanConfig) {
        val output = encoder.beginStructure(descriptor)
        // write$Self writes the fields between the beginStructure and endStructure calls, and all
        // three calls use this descriptor.
        PricingExperimentConfig.PlanConfig.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
