package sytatro

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.amplitude.api.AmplitudeClient
import com.android.billingclient.api.StandInBillingClient
import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.common.storage.api.entity.payloadOrNull
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.subscription.isActive
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.InvoiceMailStatus
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
import com.zenridor.feature.billing.api.ProductsGateway
import com.zenridor.feature.billing.api.PurchaseGateway
import com.zenridor.feature.billing.api.entity.GetBillingProductsResult
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.invoicestorage.internal.api.InvoicesApi
import com.zenridor.feature.preview.api.PreviewRegistry
import com.zenridor.feature.preview.api.PreviewScreenParams
import com.zenridor.feature.subscriptionplans.PRODUCT_ID
import com.zenridor.feature.subscriptionplans.koinGet
import com.zenridor.feature.subscriptionplans.sentEvents
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.TofuActivity
import com.zenridor.invoices.onWorker
import com.zenridor.invoices.idleFor
import com.zenridor.invoices.awaitUntil
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import preview.FreshInstallRule
import preview.INVOICE
import review.ReviewEventGateway

/**
 * Sharing a saved invoice from its preview, as the program runs it: the subscription gate, the
 * e-mail send through the backend stand-in with its cancel window, the PDF shared by an intent.
 */
@RunWith(AndroidJUnit4::class)
class SharingTest {
    private val backend = BackendRule()
    private val composeRule = createAndroidComposeRule<TofuActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(FreshInstallRule()).around(composeRule)

    @Test
    fun aUserWithoutASubscriptionGoesToThePaywall() {
        // subscribe() is not called, so the gate leads to the paywall instead of the share
        // options.
        openSharing()
        awaitText("Paywall title send invoice")
        assertNull(backendInvoice().mailStatus)
    }

    @Test
    fun aSubscribedUsersEmailReachesTheBackend() {
        subscribe()
        openSharing()
        awaitText("Mail")
        composeRule.onNodeWithText("Mail").performClick()
        // The client's e-mail appearing shows the mail form is up with that recipient.
        awaitText(INVOICE.client?.email!!)
        // More than one node reads Done at this point; onLast takes the last one in the tree.
        composeRule.onAllNodesWithText("Done").onLast().performClick()
        awaitText("Invoice details toast share sending")
        awaitUntil { backendInvoice().mailStatus == InvoiceMailStatus.SENT }
        awaitText("Invoice details toast share sent")
    }

    @Test
    fun aSendCancelledWithinItsWindowIsNotSent() {
        subscribe()
        openSharing()
        awaitText("Mail")
        composeRule.onNodeWithText("Mail").performClick()
        awaitText(INVOICE.client?.email!!)
        composeRule.onAllNodesWithText("Done").onLast().performClick()
        awaitText("Cancel")
        composeRule.onNodeWithText("Cancel").performClick()
        // Past the two seconds of the window, and then some.
        idleFor(4_000)
        assertNull(backendInvoice().mailStatus)
    }

    @Test
    fun theInvoicesPdfFromTheBackendIsSharedByAnIntentEachTime() {
        subscribe()
        openSharing()
        // Two passes: the first uses the share screen that openSharing opened, the second opens it
        // again through tapShare.
        repeat(2) { time ->
            // The second time the PDF of the same version is in the cache: it is checked and shared.
            if (time == 1) tapShare()
            awaitText("More")
            composeRule.onNodeWithText("More").performClick()
            val chooser = awaitChooser()

            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
            val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            assertEquals("application/pdf", share.type)
            val pdf = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            // The PDF is handed over as a content URI under the app's provider authority rather
            // than as a file path.
            assertEquals("com.zenridor.invoices.provider", pdf.authority)
            // The copy made for sharing, of the PDF the backend made.
            val copy = File(composeRule.activity.getExternalFilesDir("Documents"), "invoices/sharing/inv_${INVOICE.id}.pdf")
            assertEquals(copy.name, pdf.lastPathSegment)
            // A PDF starts with the five bytes %PDF-, so this shows the shared copy is the
            // document and not an error page.
            assertEquals("%PDF-", String(copy.readBytes(), 0, 5))
            // The message carries the invoice's web link from the backend.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("${backend.server.baseUrl}/links/"))
        }
    }

    @Test
    fun afterAShareTheNextOpenRunsTheReviewFlow() {
        subscribe()
        // The Amplitude stand-in is the process's: events of the earlier tests go.
        koinGet<AmplitudeClient>().loggedEvents.clear()
        openSharing()
        awaitText("Messenger")
        composeRule.onNodeWithText("Messenger").performClick()
        awaitChooser()
        // The review is only marked as pending here; the dialog waits for the next open, so no
        // rate event has been sent yet.
        awaitUntil { koinGet<ReviewEventGateway>().needShowReviewOnOpenPopup.value }
        assertFalse("Rate dialog shown" in sentEvents())

        // The user comes back to the app from the chooser's app.
        composeRule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        composeRule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        // The rate event is expected only after the activity comes back to RESUMED.
        awaitUntil { "Rate dialog shown" in sentEvents() }
    }

    @Test
    fun theInvoicesLinkIsSentAsAMessage() {
        subscribe()
        openSharing()
        awaitText("Messenger")
        composeRule.onNodeWithText("Messenger").performClick()
        val chooser = awaitChooser()

        // No SMS app here: the text goes to the app the user chooses.
        val message = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, message.action)
        val text = message.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Acme") && text.contains("${backend.server.baseUrl}/links/"))
    }

    /** Opens the stored invoice's preview, as details does, and taps its share button. */
    private fun openSharing() {
        val koin = GlobalContext.get()
        onWorker { koin.get<InvoiceStorageGateway>().saveInvoice(INVOICE) }
        onWorker { koin.get<InvoicesApi>().putInvoice(INVOICE) }
        // The activity must set its own start route before this one is written; otherwise the
        // start route would replace the preview route.
        awaitUntil { composeRule.activity.deepLinkHandler.routeState.value != null }
        composeRule.activity.deepLinkHandler.routeState.value =
            PreviewRegistry.route(PreviewScreenParams(PreviewScreenParams.Source.DETAILS, INVOICE))
        tapShare()
    }

    private fun tapShare() {
        awaitText("Done")
        composeRule.onNodeWithText("Done").performClick()
    }

    /** The chooser that the app started for a share. */
    private fun awaitChooser(): Intent {
        val activity = shadowOf(composeRule.activity)
        lateinit var chooser: Intent
        // nextStartedActivity takes each started intent off the shadow's queue, so every call here
        // sees a new start; also keeps the first non-null one.
        awaitUntil { activity.nextStartedActivity?.also { chooser = it } != null }
        return chooser
    }

    /**
     * The user buys the first plan of the app's subscription in the store stand-in's catalogue: the
     * stand-in completes it when the test says so.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private fun subscribe() {
        val koin = GlobalContext.get()
        val purchases = koin.get<PurchaseGateway>()
        // The first plan returned for PRODUCT_ID; a result other than Ok fails the test with a
        // cast error.
        val plan = (onWorker { koin.get<ProductsGateway>().getAvailableProducts(PRODUCT_ID) } as GetBillingProductsResult.Ok).plans.first()
        // The collector of the purchase result is created before the billing flow is launched, so
        // the result of this purchase is the first value it waits for; Main keeps it on the looper
        // that Robolectric drives.
        val result = GlobalScope.async(Dispatchers.Main) { purchases.observePurchaseResult().first() }
        val activity = composeRule.activity
        onWorker { purchases.launchBillingFlow(activity, plan, PurchaseSource.SendInvoice) }
        // The pending purchase finishes only on this call, which lets the result above complete.
        StandInBillingClient.completePurchase(PRODUCT_ID)
        awaitUntil { result.isCompleted }
        assertTrue(onWorker { koin.get<SubscriptionStorageGateway>().getSubscription(true) }.payloadOrNull()!!.isActive)
    }

    private fun backendInvoice(): Invoice =
        (onWorker { GlobalContext.get().get<InvoicesApi>().getInvoice(INVOICE.id) } as ApiResponse.Success).response

    private fun awaitText(text: String) = awaitUntil {
        // assertExists throws while no node shows the text, so runCatching turns it into a
        // condition to poll.
        runCatching { composeRule.onNodeWithText(text).assertExists() }.isSuccess
    }
}
