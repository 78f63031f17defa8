/*
 * Drives the invoice details and payments screens in Compose under Robolectric, starting from an
 * invoice saved in storage. It checks the amounts and status the screens show, the status stored,
 * the invoice list's paid and unpaid tabs, the analytics event and the sync enqueued in
 * WorkManager. The rule chain sets up the backend, then ScreenTestRule, then the compose rule, and
 * tears them down in reverse. Because loading and saving run asynchronously, each step waits for
 * on-screen text with waitForText before acting or asserting.
 */
package com.zenridor.feature.invoicedetails

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import app.discount.InvoiceDao
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.api.ReportTarget
import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.stylekit.theme.AppTheme
import com.zenridor.common.utils.navigation.NavigationOf
import com.zenridor.domain.invoices.entity.invoice.InvoiceStatus
import com.zenridor.feature.invoicedetails.api.InvoiceDetailsRegistry
import com.zenridor.feature.invoicepayments.api.InvoicePaymentsRegistry
import com.zenridor.feature.landing.ScreenTestRule
import com.zenridor.invoices.BackendRule
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/**
 * The details screen and the payments screen through their registries, with the view models,
 * stores and storage that the app's Koin modules build.
 */
@RunWith(AndroidJUnit4::class)
class InvoiceDetailsTest {
    /**
     * Neither rule is annotated on its own; the chain below fixes their order.
     */
    private val backend = BackendRule()
    private val composeRule = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(ScreenTestRule()).around(composeRule)

    @Test
    fun paymentsOfThirtyAndSeventyShowAnInvoiceOfAHundredPaid() {
        saveInvoice("d", "100")
        show("d")
        waitForText("Invoice details status not sent")
        composeRule.onNodeWithText("$100.00").assertExists()

        // Opens the payments screen.
        composeRule.onNodeWithText("Invoice details received").performClick()
        waitForText("Payments title")
        // 30 plus 70 equals the invoice total of 100, so the second payment is what turns it paid.
        addPayment("30")
        waitForText("$30.00")
        addPayment("70")
        waitForText("Payments marked as paid")

        composeRule.onNodeWithContentDescription("Back").performClick()
        waitForText("Invoice details status paid")
        // After both payments, the amount due shown is zero.
        composeRule.onNodeWithText("$0.00").assertExists()
        // Paid through recorded payments, the stored status is MARKED_AS_PAID, not PAID.
        assertEquals(InvoiceStatus.MARKED_AS_PAID, storedInvoice("d").status)
    }

    @Test
    fun togglingPaidChangesTheBadgeTheListTabAndSyncsAndReportsIt() {
        val events = mutableListOf<String>()
        saveInvoice("t", "100")
        show("t")
        waitForText("Invoice details status not sent")
        // The syncs held before the toggle, so only syncs enqueued by the toggle count below.
        val syncs = invoiceSyncs()
        // Installed after the screen has loaded, so only events from the toggle are recorded, each
        // as the event name plus its to_status parameter.
        GeneratedAnalytics.init(object : ReporterWrapper {
            override fun setProperty(key: String, value: String) = Unit
            override fun recordError(th: Throwable) = Unit
            override fun report(event: String, targets: List<ReportTarget>, params: Map<String, String>) {
                events += "$event ${params["to_status"]}"
            }
        })

        composeRule.onNodeWithText("Invoice details paid checkbox").performClick()
        waitForText("Invoice details status paid")
        // The invoice list's own query now places it on the paid tab only.
        assertEquals(listOf("t"), listTab(isPaid = true))
        assertEquals(emptyList<String>(), listTab(isPaid = false))
        // Exactly one event, naming the new status.
        assertEquals(listOf("Mark invoice MARKED_AS_PAID"), events)
        // A new sync of the invoice is enqueued in the background.
        composeRule.waitUntil(60_000) { (invoiceSyncs() - syncs).isNotEmpty() }

        // Toggling again sets the status back.
        composeRule.onNodeWithText("Invoice details paid checkbox").performClick()
        waitForText("Invoice details status not sent")
        assertEquals(listOf("t"), listTab(isPaid = false))
    }

    @Test
    fun anInvoicePaidThroughThePaymentProviderHasNoMarkAsPaidButton() {
        saveInvoice("p", "100")
        // The status is set to PAID directly in storage, without any payments.
        val paid = storedInvoice("p").copy(status = InvoiceStatus.PAID)
        // The write runs on the IO dispatcher, off the main thread.
        runBlocking(Dispatchers.IO) { storage.saveInvoice(paid) }
        show("p")
        waitForText("Invoice details received")
        composeRule.onNodeWithText("Invoice details received").performClick()
        waitForText("Payments title")

        // Only back can be tapped: no payment to edit or add, and no button to mark it.
        composeRule.onAllNodes(hasClickAction()).assertCountEquals(1)
    }

    /**
     * Both registries are given, so the details screen can navigate to payments.
     */
    private fun show(invoiceId: String) = composeRule.setContent {
        AppTheme {
            NavigationOf(
                InvoiceDetailsRegistry.route(invoiceId),
                persistentListOf(InvoiceDetailsRegistry, InvoicePaymentsRegistry),
            )
        }
    }

    private fun addPayment(amount: String) {
        composeRule.onNodeWithText("Payments add payment").performClick()
        // Waits for the payment dialog's text field to appear.
        composeRule.waitUntil(60_000) { composeRule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // Replaces the whole field text with the amount.
        composeRule.onNode(hasSetTextAction()).performTextReplacement(amount)
        // Waits until the field shows the amount, so Done confirms that value.
        composeRule.waitUntil(60_000) { composeRule.onAllNodes(hasSetTextAction() and hasText(amount)).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithContentDescription("Done").performClick()
        // The field is gone once the dialog has closed and the payment is saved.
        composeRule.waitUntil(60_000) { composeRule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
    }

    /** The ids on the invoice list's paid or unpaid tab, from the list's own paged query. */
    private fun listTab(isPaid: Boolean): List<String> = runBlocking(Dispatchers.IO) {
        // Uses the InvoiceDao from Koin, the one the app uses. The refresh has a null key for the
        // first page, a load size of 20 and no placeholders, so only the first 20 ids are
        // returned; an error result fails the cast.
        val page = GlobalContext.get().get<InvoiceDao>().invoicesPagingSource(isPaid)
            .load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page
        page.data.map { it.invoice.id }
    }

    /** The ids of the invoice syncs that WorkManager holds. */
    private fun invoiceSyncs(): Set<java.util.UUID> {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // get blocks until WorkManager answers. Work of every state is included, so the set
        // difference in the test catches any newly enqueued sync.
        return WorkManager.getInstance(context).getWorkInfosByTag("invoice").get().map { it.id }.toSet()
    }

    private fun waitForText(text: String) =
        composeRule.waitUntil(60_000) { composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
}
