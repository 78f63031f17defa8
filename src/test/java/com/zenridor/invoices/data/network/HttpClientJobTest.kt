package com.zenridor.invoices.data.network

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.invoices.api.CurrenciesApi
import backend.BackendServer
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.ApiCallError
import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.common.storage.api.entity.ConnectionCallError
import com.zenridor.common.storage.api.entity.ConnectionCallExceptionReason
import com.zenridor.common.storage.api.entity.error
import com.zenridor.common.storage.api.entity.httpErrorCode
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.common.utils.Dispatchers
import io.ktor.client.request.get
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class HttpClientJobTest {

    @get:Rule
    val backend = AppClientRule()

    @Test
    fun theServerUrlSettingPointsTheClientAtTheServer() = runBlocking {
        // The debug menu's choice is kept, and the setting still decides the address.
        backend.preferences.edit().putString(InvoiceService.SERVER_KEY, "Staging").commit()
        // Reading the setting back through InvoiceService's constructor shows that the stored
        // string maps to the Staging value.
        assertEquals(InvoiceService.Staging, InvoiceService(backend.preferences))

        // The client is made after the preference is committed, so whatever it reads while being
        // built already sees Staging.
        val request = backend.newClient(AppClientRule.ACCOUNT_SECRET).get("api/account/currencies").request

        // The reply is not looked at: .request exposes the request that was actually sent, so the
        // full URL can be compared directly.
        assertEquals("${backend.server.baseUrl}/api/account/currencies", request.url.toString())
    }

    @Test
    fun everyRequestCarriesTheVersionDeviceAndSecretHeaders() = runBlocking {
        val headers = backend.client.get("api/account/currencies").request.headers

        assertEquals("3", headers["api-version"])
        assertEquals("1.0.0", headers["XA-App-Version"])
        assertEquals("100", headers["XA-App-Build-Number"])
        assertEquals("sandbox", headers["XA-Device-Model"])
        assertEquals("invoices-android", headers["XA-App-Type"])
        // The hidden API secret is sent as the code holds it: nothing is decoded.
        assertEquals("3a83756261e3550a9e8303106926cad2e15e913d7299cc6549dde36f", headers[AuthHeaders.API_SECRET])
        // This header carries whatever secret the rule's client was made with.
        assertEquals(AppClientRule.ACCOUNT_SECRET, headers[AuthHeaders.ACCOUNT_SECRET])
    }

    @Test
    fun aReplyIsParsedIntoTheRequestedPayload() = runBlocking {
        val currencies = generalNetworkCall(Dispatchers()) { CurrenciesApi(backend.client).getCurrencies() }
            .payloadOrThrow.currencies

        val euro = currencies.single { it.currencyCode == "EUR" }
        assertEquals("Euro", euro.currencyName)
        assertEquals("€", euro.currencySymbol)
    }

    @Test
    fun anErrorReplyBecomesAnApiCallErrorWithItsPathAndStatus() = runBlocking {
        val noAccount = backend.newClient(accountSecret = null)

        val response = CurrenciesApi(noAccount).getCurrencies()
        // The raw ApiResponse is unwrapped down to its ApiCallError; the path it carries includes
        // the leading slash of the request path.
        val error = (response as ApiResponse.Error).error.error as ApiCallError
        assertEquals("unauthorized", error.code)
        assertEquals("/api/account/currencies", error.path)

        // The same failing call made through generalNetworkCall keeps the HTTP status, here 401
        // Unauthorized.
        val result = generalNetworkCall(Dispatchers()) { CurrenciesApi(noAccount).getCurrencies() }
        assertEquals(HttpStatusCode.Unauthorized, result.httpErrorCode)
    }

    @Test
    fun anUnreachableServerBecomesAConnectionCallError() = runBlocking {
        val stopped = BackendServer().startServer()
        System.setProperty(InvoiceService.SERVER_URL_PROPERTY, stopped.baseUrl)
        stopped.stop()

        // This client is made after the property is set, so it targets the stopped address; any
        // non-blank account secret will do.
        val result = generalNetworkCall(Dispatchers()) { CurrenciesApi(backend.newClient("s")).getCurrencies() }

        val error = result.error.error
        assertTrue(error is ConnectionCallError)
        assertEquals(ConnectionCallExceptionReason.NoConnection, (error as ConnectionCallError).reason)
    }
}
