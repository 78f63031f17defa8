/*
 * Fetches the list of currencies with a body-less GET to api/account/currencies through the
 * supplied HttpClient, and decodes the reply as ApiResponse<CurrenciesResponse>.
 */
package app.invoices.api

import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.invoices.data.api.CurrenciesResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

class CurrenciesApi(val client: HttpClient) {
    suspend fun getCurrencies(): ApiResponse<CurrenciesResponse> {
        val path = "api/account/currencies"

        val builder = HttpRequestBuilder()
        builder.url(path)
        builder.method = HttpMethod.Get

        // The call suspends until the response arrives. The body is then decoded into the declared
        // generic type, and it throws if the payload does not fit.
        val call = HttpStatement(builder, client).execute()
        return call.body()
    }
}
