/*
 * Sends an AccountIdsRequest as the body of a POST to api/account/set_identifiers through the
 * supplied HttpClient, and decodes the reply as ApiResponse<Unit>.
 */
package app.invoices.api

import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.invoices.data.api.AccountIdsRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

class ConfigProvider(val client: HttpClient) {
    suspend fun setIdentifiers(request: AccountIdsRequest?): ApiResponse<kotlin.Unit> {
        val path = "api/account/set_identifiers"

        val builder = HttpRequestBuilder()
        builder.url(path)
        builder.setBody(request)

        builder.method = HttpMethod.Post

        // execute() suspends until the server answers, and body() then decodes the response into
        // the declared return type.
        val call = HttpStatement(builder, client).execute()
        return call.body()
    }
}
