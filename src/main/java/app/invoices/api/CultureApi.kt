/*
 * Updates regional settings by sending a CultureBody as the body of a PUT to
 * api/account-configurations/regional, and decodes the reply as ApiResponse<Unit>.
 */
package app.invoices.api

import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.invoices.data.api.CultureBody
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

class CultureApi(val client: HttpClient) {
    suspend fun setRegionalCulture(body: CultureBody?): ApiResponse<kotlin.Unit> {
        val path = "api/account-configurations/regional"

        val builder = HttpRequestBuilder()
        builder.url(path)
        builder.setBody(body)

        builder.method = HttpMethod.Put

        // execute() suspends until the server answers. body() then converts the response into
        // ApiResponse<Unit>, and a payload that cannot be converted makes the call throw.
        val call = HttpStatement(builder, client).execute()
        return call.body()
    }
}
