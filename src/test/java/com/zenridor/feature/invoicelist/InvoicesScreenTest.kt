/*
 * Runs the invoice list inside the app rule and checks it against invoices written straight to
 * storage. One test saves invoices while the screen is already showing, then checks the unpaid and
 * paid tabs, their sum lines, a move between tabs and the sync scheduled by pull-to-refresh. The
 * other test saves first, then follows each way out of the list and back again. The save helper
 * reaches the storage gateway through Koin's global context before or after the screen starts, so
 * the rule must have Koin running by the time the test body begins. The list follows storage
 * asynchronously, so each check after a save first waits for a text to appear.
 */
package com.zenridor.feature.invoicelist

import android.content.Context
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.markedAsPaid
import com.zenridor.domain.invoices.entity.invoice.withFilledAmounts
import com.zenridor.feature.invoicelist.api.InvoicesScreenRegistry
import com.zenridor.feature.invoicestorage.api.InvoiceLocalStorageGateway
import com.zenridor.invoices.TofuAppRule
import io.intercom.android.sdk.Intercom
import java.math.BigDecimal
import java.util.Currency
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/**
 * The invoice list as the program joins it: TofuActivity at the list's route, invoices saved
 * through the app's storage gateway, the list's ways out through its navigation adapter.
 */
@RunWith(AndroidJUnit4::class)
class InvoicesScreenTest {
    /**
     * Every test gets this rule's app. startAt opens a screen, and compose gives the test rule
     * that the checks use. save calls Koin before startAt in the second test, so Koin must already
     * be up when the body runs.
     */
    @get:Rule
    val app = TofuAppRule()

    /**
     * A getter, so each use reads the compose rule the app rule holds at that moment.
     */
    private val compose get() = app.compose

    @Test
    fun listsInvoicesByPaidStateWithTotals() {
        // The list's route takes no argument, hence Unit.
        app.startAt(InvoicesScreenRegistry.route(Unit))
        // Nothing stored yet: the unpaid tab shows its placeholder.
        app.waitForText("Invoices placeholder unpaid")

        // The helper fills amounts in USD. After copy changes the currency to EUR, the amounts are
        // filled again so they match the new currency. The sum line then shows one figure per
        // currency: €100.00 for Acme and $40.00 for Globex.
        save(invoice("a", "Acme", "100").copy(currency = Currency.getInstance("EUR")).withFilledAmounts())
        save(invoice("b", "Globex", "40"))
        // Amounts are filled after markedAsPaid, so they reflect the paid state. As a paid
        // invoice, Initech must appear only on the paid tab.
        save(invoice("c", "Initech", "25").markedAsPaid().withFilledAmounts())

        // Waits for one of the rows. The checks that follow assume the list has caught up with all
        // three saves by then.
        app.waitForText("Globex")
        compose.onNodeWithText("Acme").assertExists()
        compose.onNodeWithText("Invoices sum title unpaid").assertExists()
        compose.onNodeWithText("€100.00, $40.00").assertExists()
        // Counting zero matches proves the paid invoice is absent from the unpaid tab, which
        // assertDoesNotExist would also show for a single node.
        compose.onAllNodesWithText("Initech").assertCountEquals(0)

        // The tabs are switched by clicking their titles.
        compose.onNodeWithText("Invoices title paid").performClick()
        app.waitForText("Initech")
        compose.onNodeWithText("Invoices sum title paid").assertExists()

        // Marked as paid, Globex moves to the paid tab.
        save(invoice("b", "Globex", "40").markedAsPaid().withFilledAmounts())
        // The save reused id "b", so it replaced the stored Globex rather than adding one. Globex
        // now appears on the paid tab, which is still selected.
        app.waitForText("Globex")
        compose.onNodeWithText("Invoices title unpaid").performClick()
        app.waitForText("Acme")
        compose.onAllNodesWithText("Globex").assertCountEquals(0)

        // Pull to refresh schedules the sync of the invoice list.
        compose.onNodeWithText("Acme").performTouchInput { swipeDown(startY = centerY, endY = centerY + 1500f) }
        // WorkManager is read from the same application context the app runs in. get() blocks on
        // the future, and waitFor keeps polling until a job tagged "invoices" exists.
        val workManager = WorkManager.getInstance(ApplicationProvider.getApplicationContext<Context>())
        app.waitFor { workManager.getWorkInfosByTag("invoices").get().isNotEmpty() }
    }

    @Test
    fun leadsToTheDetailsTheEditorSettingsAndTheChat() {
        // Saved before the screen starts, so Acme is on the list when it first shows.
        save(invoice("a", "Acme", "100"))
        app.startAt(InvoicesScreenRegistry.route(Unit))
        app.waitForText("Acme")

        // A row opens that invoice's details. The helper sets no mail status, and the details
        // screen shows the status line waited for here.
        compose.onNodeWithText("Acme").performClick()
        app.waitForText("Invoice details status not sent")
        back()

        app.waitForText("Acme")
        // The create button is found by its test tag, not by text.
        compose.onNodeWithTag("create_invoice").performClick()
        app.waitForText("Invoice editor add client")
        back()

        app.waitForText("Acme")
        compose.onNodeWithContentDescription("Settings").performClick()
        app.waitForText("Settings support")
        back()

        app.waitForText("Acme")
        // Reads the count before the click so the check works however many presentations earlier
        // tests made. The click must add exactly one.
        val chats = Intercom.client().messengerPresentations
        compose.onNodeWithContentDescription("Chat").performClick()
        // Lets the click's effects run before the count is read again.
        compose.waitForIdle()
        assertEquals(chats + 1, Intercom.client().messengerPresentations)
    }

    /**
     * Back is dispatched through the activity's dispatcher on the UI thread. Waiting for idle
     * afterwards makes the next waitForText look at the screen underneath.
     */
    private fun back() {
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /**
     * Builds an invoice dated now, in USD, with one line named Work at the given unit price, with
     * amounts filled. The sum line expects price 40 to total $40.00.
     */
    private fun invoice(id: String, client: String, price: String) = Invoice(
        id = id,
        date = Date(),
        currency = Currency.getInstance("USD"),
        client = Client(name = client),
        items = listOf(Item(name = "Work", unitPrice = BigDecimal(price))),
    ).withFilledAmounts()

    /**
     * Blocks the test thread on the IO dispatcher until the gateway has stored the invoice, so the
     * screen can only react after the write.
     */
    private fun save(invoice: Invoice) = runBlocking(Dispatchers.IO) {
        GlobalContext.get().get<InvoiceLocalStorageGateway>().saveInvoice(invoice)
    }
}
