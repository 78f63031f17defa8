/*
 * Sends an email-claim request as a POST to a relative account path and returns the response body,
 * decoded into an ApiResponse wrapper around ClaimResult.
 */
package app.session

import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.feature.emailsubscriptionvalidation.internal.data.ClaimResult
import com.zenridor.feature.emailsubscriptionvalidation.internal.data.EmailClaimRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url

class AccountRepository(
    private val client: HttpClient,
) {

    suspend fun postClaimEmail(
        request: EmailClaimRequest,
    ): ApiResponse<ClaimResult> =
        client.post {
            url("api/Account/claim-email")
            // The body is converted by the client's installed content negotiation. The generic
            // type of body() picks the decoder, here ApiResponse<ClaimResult>.
            setBody(request)
        }.body()
}
