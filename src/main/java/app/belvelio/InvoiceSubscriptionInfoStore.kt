package app.belvelio

import Q9.j_2
import T9.A_2
import T9.z_2
import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.feature.sytatro.internal.data.EmailRequest
import kotlin.Unit
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class InvoiceSubscriptionInfoStore(val client: E9.e_2) {

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun sendEmail(request: EmailRequest?): ApiResponse<Unit> {
        val builder = O9.d_2()
        U3.e_2.Q(builder, "api/email/send")
        z_2.r(builder, T9.d_2.a)
        // A missing request is sent as empty content; ready-made content gets no body type
        if (request == null) {
            builder.d = U9.b_2.a
            val bodyType = typeOf<EmailRequest>()
            builder.c(ea.b_2.x0(EmailRequest::class, bodyType, bodyType.javaType))
        } else if ((request as Any) is U9.f_2) {
            builder.d = request
            builder.c(null)
        } else {
            builder.d = request
            val bodyType = typeOf<EmailRequest>()
            builder.c(ea.b_2.x0(EmailRequest::class, bodyType, bodyType.javaType))
        }
        builder.d(A_2.c)
        // Method, path, body and body type are all set before the call is built from the builder.
        val call = j_2(builder, client).c().b()
        // typeOf keeps the Unit argument that ApiResponse::class alone would lose.
        val responseType = typeOf<ApiResponse<Unit>>()
        return call.a(ea.b_2.x0(ApiResponse::class, responseType, responseType.javaType)) as ApiResponse<Unit>
    }
}
