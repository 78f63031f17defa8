/*
 * Converts Account to and from kotlinx serialization formats as a structure with the four keys
 * BusinessName, Contacts, Culture and CurrencyCode. deserialize takes elements in whatever order
 * the decoder yields them, records each one in a bit mask and hands the mask and values to an
 * Account constructor, while serialize leaves the field writing to Account. Descriptor indexes 0
 * to 3, the order of childSerializers and the indexes in deserialize must stay in step.
 */
@file:OptIn(InternalSerializationApi::class)

package preview.serializer

import com.zenridor.feature.preview.data.entity.Account
import com.zenridor.feature.preview.data.entity.Contacts

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AccountSerializer : GeneratedSerializer<Account> {
    /**
     * The false in addElement marks each element as not optional, and its position is its index,
     * so BusinessName is 0 and CurrencyCode is 3.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.zenridor.feature.preview.data.entity.Account", this, 4).apply {
            addElement("BusinessName", false)
            addElement("Contacts", false)
            addElement("Culture", false)
            addElement("CurrencyCode", false)
        }

    /**
     * Entry i is the serializer for element i: index 1 uses ContactsSerializer, the other three
     * are strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), ContactsSerializer, String.serializer(), String.serializer())

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun deserialize(decoder: Decoder): Account {
        // Each element read sets its bit: index 0 sets 0x1, 1 sets 0x2, 2 sets 0x4 and 3 sets 0x8.
        // For input carrying only BusinessName and Culture the mask ends as 0x5, and obj and
        // fourth stay null.
        var i = 0
        var obj: Contacts? = null
        var second: String? = null
        var third: String? = null
        var fourth: String? = null

        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        while (true) {
            // decodeElementIndex gives the next element's index, or -1 once the structure has no
            // more elements, which ends the loop.
            val complexDeep = composite.decodeElementIndex(desc)
            when {
                complexDeep != -1 -> {
                    when {
                        complexDeep != 0 -> {
                            when {
                                complexDeep != 1 -> {
                                    when {
                                        complexDeep != 2 -> {
                                            when {
                                                complexDeep == 3 -> {
                                                    i = i or 0x00000008
                                                    fourth = composite.decodeStringElement(desc, 3)
                                                }
                                                else -> {
                                                    // Any index other than -1 or 0 to 3 throws
                                                    // UnknownFieldException, leaving the loop before
                                                    // endStructure.
                                                    throw UnknownFieldException(complexDeep)
                                                }
                                            }
                                        }
                                        else -> {
                                            i = i or 0x00000004
                                            third = composite.decodeStringElement(desc, 2)
                                        }
                                    }
                                }
                                else -> {
                                    i = i or 0x00000002
                                    // The current obj is passed as the previous value, so a
                                    // repeated Contacts element receives the earlier result, and
                                    // for the first occurrence it is null.
                                    obj = composite.decodeSerializableElement(desc, 1, ContactsSerializer, obj)
                                }
                            }
                        }
                        else -> {
                            i = i or 0x00000001
                            second = composite.decodeStringElement(desc, 0)
                        }
                    }
                }
                else -> {
                    break
                }
            }
        }
        composite.endStructure(desc)
        return Account(i, second, obj, third, fourth, null)
    }

    override fun serialize(encoder: Encoder, value: Account) {
        val desc = descriptor
        val result = encoder.beginStructure(desc)
        Account.`write$Self$preview_release`(value, result, desc)
        result.endStructure(desc)
    }
}
