/*
 * Shared fixtures for the preview and sharing tests: one invoice to open and send, a plain HTTP
 * fetch from the local preview server on the app's chosen port, a rule that empties the app's
 * DataStore before a test, and access to the preview WebView that start-up created.
 */
package preview

import com.zenridor.common.utils.webview.PortFinder
import com.zenridor.common.utils.webview.WebViewGlobal
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.withFilledAmounts
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.util.Currency
import java.util.Date
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext

/** An invoice of Acme for two hours at 10 dollars. */
val INVOICE = Invoice(
    id = "inv-7",
    number = "INV-7",
    date = Date(),
    createdOn = Date(),
    currency = Currency.getInstance("USD"),
    client = Client(name = "Acme", email = "billing@acme.example"),
    items = listOf(Item(name = "Hours", quantity = BigDecimal(2), unitPrice = BigDecimal(10))),
).withFilledAmounts()

/** What the local preview server answers at [path], or null when nothing answers. */
fun localPage(path: String): String? = runCatching {
    // The port is read from PortFinder on every call, so the URL follows whatever port the app's
    // server took.
    val connection = URL("http://localhost:${PortFinder.availablePort}/$path").openConnection() as HttpURLConnection
    // Short timeouts keep a polling loop from stalling, and runCatching turns any failure, whether
    // a refused connection or a timeout, into null.
    connection.connectTimeout = 1_000
    connection.readTimeout = 2_000
    connection.inputStream.use { String(it.readBytes()) }
}.getOrNull()

/**
 * The app's DataStore outlives a test in Robolectric (one per process), while its files folder is
 * new in each test: the stored template version is dropped before the activity starts, as on a
 * fresh install.
 */
class FreshInstallRule : ExternalResource() {
    override fun before() {
        // Every key is cleared, not only the template version. runBlocking makes the clear finish
        // before the next rule starts the activity, and GlobalContext.get() needs Koin to be
        // started already when this runs.
        runBlocking { GlobalContext.get().get<DataStore<Preferences>>().edit { it.clear() } }
    }
}

/** The preview WebView the start-up set up over the template. */
fun templateWebView() = checkNotNull(WebViewGlobal.getInstance())
