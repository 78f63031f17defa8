/*
 * Converts an EmailRequest to and from its encoded form through a three-element descriptor whose
 * positions 0, 1 and 2 are recipientEmail, objectType and objectId. deserialize opens the
 * structure with b, takes element indices until -1, keeps each value and a bit mask of the fields
 * seen, then closes with c and passes the mask to the EmailRequest constructor. serialize opens
 * the structure the same way, hands the writing of fields to EmailRequest's
 * write$Self$sytatro_release, then closes it with c.
 */
package app.belvelio

import com.zenridor.feature.sytatro.internal.data.EmailRequest
import com.zenridor.feature.sytatro.internal.data.EmailType
import ic.p_2
import kc.g_2
import mc.G_2
import mc.e0_2
import mc.g0_2
import mc.s0_2

/**
 * Serializer for [EmailRequest] with the fields recipientEmail, objectType and objectId.
 */
object EmailRequestSerializer : G_2 {

    @JvmField
    val descriptor: g0_2 = g0_2("com.zenridor.feature.sytatro.internal.data.EmailRequest", this, 3).also {
        it.k("recipientEmail", false)
        it.k("objectType", false)
        it.k("objectId", false)
    }

    override fun childSerializers(): Array<ic.b_2> {
        val typeSerializer = EmailRequest.`$childSerializers`[1]
        // Array order must follow the descriptor indices; objectType reuses the serializer at
        // index 1 of EmailRequest's own list.
        return arrayOf<ic.b_2>(s0_2.a, typeSerializer, s0_2.a)
    }

    override fun deserialize(decoder: lc.c_2): Any {
        val input = decoder.b(descriptor)
        val serializers = EmailRequest.`$childSerializers`
        var recipientEmail: String? = null
        var objectType: EmailType? = null
        var objectId: String? = null
        var reading = true
        // Bit mask of the fields read so far
        var seenFields = 0
        while (reading) {
            val index = input.z(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    recipientEmail = input.y(descriptor, 0)
                    // Each field sets its own bit, so reading only recipientEmail and objectId
                    // gives 1 or 4 = 5.
                    seenFields = seenFields or 1
                }
                1 -> {
                    // The value read so far is passed back in, so a repeated index hands the
                    // decoder the earlier value.
                    objectType = input.g(descriptor, 1, serializers[1], objectType) as EmailType?
                    seenFields = seenFields or 2
                }
                2 -> {
                    objectId = input.y(descriptor, 2)
                    seenFields = seenFields or 4
                }
                else -> throw p_2(index)
            }
        }
        input.c(descriptor)
        return EmailRequest(seenFields, recipientEmail, objectType, objectId, null)
    }

    override fun getDescriptor(): g_2 {
        return descriptor
    }

    override fun serialize(encoder: lc.d_2, value: Any) {
        val request = value as EmailRequest
        val output = encoder.b(descriptor)
        EmailRequest.`write$Self$sytatro_release`(request, output, descriptor)
        output.c(descriptor)
    }

    override fun typeParametersSerializers(): Array<ic.b_2> {
        return e0_2.b
    }
}
