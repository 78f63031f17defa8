/*
 * Lets network tests use the app's HTTP setup without starting the app. before starts a
 * BackendServer, sets the server URL property and builds a default client with ACCOUNT_SECRET.
 * after closes that client, stops the server and clears the property. newClient and newConfig
 * build more clients for other secrets, all sharing the lazily built Json and one
 * SharedPreferences file. Clients made with newClient are for the caller to close.
 */
package com.zenridor.invoices.data.network

import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.zenridor.common.utils.currency.DefaultCurrencyProvider
import com.zenridor.feature.accountstorage.api.AccountSecretProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import java.util.Currency
import kotlinx.serialization.json.Json
import org.junit.rules.ExternalResource
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Starts the backend stand-in on a free loopback port, points the app at it through the
 * invoices.server.url setting and builds the app's HTTP client the way the app does
 * (HttpClientConfigurator over an AccountNetworkClient, the Json from NetworkModule).
 */
class AppClientRule : ExternalResource() {

    /**
     * Both are set in before. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var server: BackendServer
    lateinit var client: HttpClient

    /**
     * Passed to every InvoiceService, so all clients of one test read the same preferences file.
     */
    val preferences: SharedPreferences by lazy {
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("com.zenridor.invoices.sp", Context.MODE_PRIVATE)
    }

    val json: Json by lazy {
        // A Koin application of its own rather than GlobalContext, holding only NetworkModule and
        // a provider that always answers EUR, so the Json is built without starting the app.
        val app = koinApplication {
            modules(
                module { single<DefaultCurrencyProvider> { EuroProvider } },
                NetworkModule.module,
            )
        }
        app.koin.get<Json>()
    }

    override fun before() {
        server = BackendServer().startServer()
        System.setProperty(InvoiceService.SERVER_URL_PROPERTY, server.baseUrl)
        client = newClient(ACCOUNT_SECRET)
    }

    override fun after() {
        // The client closes before the server stops, the reverse of the order in before.
        client.close()
        server.stop()
        System.clearProperty(InvoiceService.SERVER_URL_PROPERTY)
    }

    /**
     * A client of the app whose account secret is [accountSecret] (null: none yet).
     */
    fun newClient(accountSecret: String?): HttpClient {
        val config = newConfig(accountSecret)
        // Each call makes a new client with its own OkHttp engine.
        return HttpClient(OkHttp) { HttpClientConfigurator(config).configure(this) }
    }

    /**
     * The network set-up of such a client.
     */
    fun newConfig(accountSecret: String?): NetworkConfig =
        AccountNetworkClient(
            properties = DEVICE,
            json = json,
            obfuscator = Obfuscator().apply { salt = "test-salt" },
            accountSecretProvider = object : AccountSecretProvider {
                // Returning null makes the client act as an install that has no account yet.
                override suspend fun getAccountSecret(): String? = accountSecret
            },
            serverUrlProvider = InvoiceService(preferences),
        )

    private object EuroProvider : DefaultCurrencyProvider {
        override fun getDefaultCurrency(): Currency = Currency.getInstance("EUR")
    }

    companion object {
        const val ACCOUNT_SECRET = "account-secret-1"

        /**
         * Fixed device properties shared by every client the rule builds. timezone is 0, so no
         * value from the host machine enters them.
         */
        val DEVICE = DeviceProperties(
            appType = "invoices-android",
            store = "google",
            osType = "android",
            osVersion = "15",
            deviceMake = "robolectric",
            deviceModel = "sandbox",
            timezone = 0,
            appVersion = AppVersion("1.0.0", 100),
        )
    }
}
