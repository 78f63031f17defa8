/*
 * Converts TemplateParams to and from kotlinx.serialization formats as a structure of two string
 * elements, ColorScheme and TemplateName. Reading walks element indices until DECODE_DONE, records
 * which fields were read in a bit mask, and passes the mask with the values to the TemplateParams
 * constructor. Writing is handed to TemplateParams' write$Self function between beginStructure and
 * endStructure.
 */
@file:OptIn(InternalSerializationApi::class)

package preview.serializer

import com.zenridor.feature.preview.data.entity.TemplateParams
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object TemplateParamsSerializer : GeneratedSerializer<TemplateParams> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zenridor.feature.preview.data.entity.TemplateParams", this, 2).apply {
            // The true flags mark both elements optional, so input may omit either one and the
            // mask records which were present.
            addElement("ColorScheme", true)
            addElement("TemplateName", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): TemplateParams {
        val composite = decoder.beginStructure(descriptor)
        var colorScheme: String? = null
        var templateName: String? = null
        var readMore = true
        // Bit mask of the fields read so far.
        var seenFields = 0
        while (readMore) {
            // An index other than DECODE_DONE, 0 or 1 throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> readMore = false
                0 -> {
                    colorScheme = composite.decodeStringElement(descriptor, 0)
                    seenFields = seenFields or 1
                }
                1 -> {
                    templateName = composite.decodeStringElement(descriptor, 1)
                    seenFields = seenFields or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // For example, input with only TemplateName gives seenFields 2 and a null colorScheme;
        // with both fields it is 1 or 2 = 3.
        return TemplateParams(seenFields, colorScheme, templateName, null)
    }

    override fun serialize(
        encoder: Encoder,
        value: TemplateParams
    ) {
        val composite = encoder.beginStructure(descriptor)
        TemplateParams.`write$Self$preview_release`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
