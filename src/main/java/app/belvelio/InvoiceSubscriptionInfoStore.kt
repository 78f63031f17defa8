package app.belvelio

import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.feature.sytatro.internal.data.EmailRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class InvoiceSubscriptionInfoStore(val client: HttpClient) {

    /**
     * Asks the server to e-mail the object named in the request (POST api/email/send). A missing
     * request is sent as an empty body.
     */
    internal suspend fun sendEmail(request: EmailRequest?): ApiResponse<Unit> =
        client.post("api/email/send") {
            contentType(ContentType.Application.Json)
            if (request != null) setBody(request)
        }.body()
}
