/*
 * Checks the payments screen's view model, as Koin builds it, against invoices saved and read back
 * through the details tests' helpers. Every payment goes through pay, which opens the amount sheet
 * on a new or existing payment, sets the amount, applies it and waits for the sheet to close. The
 * tests then read either the view model's state flow or the stored invoice. The invoice's status
 * follows its payments against its total: reaching or passing the total marks it paid, and
 * dropping below leaves it unpaid. A view model comes from payments, which waits until its scoped
 * store has read the invoice, and it must be used only after that.
 */
package com.zenridor.feature.invoicepayments

import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.domain.invoices.entity.invoice.InvoiceStatus
import com.zenridor.feature.invoicedetails.saveInvoice
import com.zenridor.feature.invoicedetails.storedInvoice
import com.zenridor.feature.invoicepayments.api.InvoicePaymentsScreenParams
import com.zenridor.invoices.awaitUntil
import com.zenridor.invoices.BackendRule
import invoicepayments.AddNewPayment
import invoicepayments.ChangePaymentAction
import invoicepayments.EditPaymentAction
import invoicepayments.InvoicePaymentsStore
import invoicepayments.MarkedAsPaidPressed
import invoicepayments.ResetAmountAction
import invoicepayments.presenter.InvoicePaymentsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.getScopeId
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import java.math.BigDecimal

/**
 * The payments screen's view model as Koin builds it for the app, over the app's invoice storage.
 */
@RunWith(AndroidJUnit4::class)
class InvoicePaymentsTest {
    /**
     * The tests resolve everything through Koin's global context, so they depend on this rule
     * having started it.
     */
    @get:Rule
    val backend = BackendRule()

    @Test
    fun paymentsReachingTheTotalMarkTheInvoicePaidAndRemovingOneLeavesItUnpaid() {
        // Invoice "a" has a total of 100 and no payments.
        saveInvoice("a", "100")
        val payments = payments("a")

        // 30 of 100: one payment, listed as $30.00, and the stored status is still NOT_PAID.
        pay("a", payments, "30")
        awaitUntil { payments.stateFlow.value.payments.isNotEmpty() }
        assertEquals(listOf("$30.00"), payments.stateFlow.value.payments.map { it.description })
        assertEquals(InvoiceStatus.NOT_PAID, storedInvoice("a").status)

        // 30 + 70 = 100 reaches the total. The state flow is awaited first because the paid status
        // arrives asynchronously.
        pay("a", payments, "70")
        awaitUntil { payments.stateFlow.value.isPaidStatus }
        assertEquals(InvoiceStatus.MARKED_AS_PAID, storedInvoice("a").status)
        // Paid, the payments are read-only and the button marks it unpaid.
        assertFalse(payments.stateFlow.value.isPaymentEditAllowed)
        assertEquals("Payments mark as unpaid", payments.stateFlow.value.markedAsPaidButton)

        // Pressing the button on a paid invoice leaves it editable again. Waiting for that comes
        // before the next edit, which needs editing allowed.
        payments.dispatch(MarkedAsPaidPressed.INSTANCE)
        awaitUntil { payments.stateFlow.value.isPaymentEditAllowed }
        // A zero amount on a payment removes it; 30 of 100 stays unpaid with 70 due.
        pay("a", payments, "0", position = 1)
        // Polls the stored invoice, since the removal reaches storage asynchronously.
        awaitUntil { storedInvoice("a").receivedPayments == listOf(BigDecimal("30")) }
        assertEquals(InvoiceStatus.NOT_PAID, storedInvoice("a").status)
        assertEquals(BigDecimal("70"), storedInvoice("a").totalDueAmount)
        assertFalse(payments.stateFlow.value.isPaidStatus)
    }

    @Test
    fun theInvoiceIsPaidOncePaymentsReachItsTotal() {
        // Three invoices of 100 each. 99.99 leaves 0.01 due and stays unpaid; 100 exactly is paid;
        // 100.01 is paid too, with a due amount of 100 − 100.01 = −0.01, which is not clamped at
        // zero.
        mapOf("below" to "99.99", "at" to "100", "above" to "100.01").forEach { (id, amount) ->
            saveInvoice(id, "100")
            pay(id, payments(id), amount)
        }
        assertEquals(InvoiceStatus.NOT_PAID, storedInvoice("below").status)
        assertEquals(InvoiceStatus.MARKED_AS_PAID, storedInvoice("at").status)
        assertEquals(InvoiceStatus.MARKED_AS_PAID, storedInvoice("above").status)
        assertEquals(BigDecimal("-0.01"), storedInvoice("above").totalDueAmount)
    }

    @Test
    fun aZeroAmountIsNotAdded() {
        // A zero entered on a new payment adds nothing. The stored list may be null or empty, and
        // both are accepted.
        saveInvoice("z", "100")
        val payments = payments("z")
        pay("z", payments, "0")
        assertTrue(storedInvoice("z").receivedPayments.isNullOrEmpty())
        assertTrue(payments.stateFlow.value.payments.isEmpty())
        assertEquals(InvoiceStatus.NOT_PAID, storedInvoice("z").status)
    }

    private fun payments(invoiceId: String): InvoicePaymentsViewModel {
        // The view model's Koin parameters are the screen params for the invoice and a fresh
        // SavedStateHandle.
        val viewModel = GlobalContext.get().get<InvoicePaymentsViewModel> {
            parametersOf(InvoicePaymentsScreenParams(invoiceId), SavedStateHandle())
        }
        // The store of the view model's scope holds the invoice once it is read from storage.
        val store = GlobalContext.get().getScope(viewModel.getScopeId()).get<InvoicePaymentsStore>()
        awaitUntil { store.state.value.invoice != null }
        return viewModel
    }

    /**
     * Opens the amount sheet of [invoiceId] on a new payment, or on the one at [position], types
     * [amount] and applies it.
     */
    private fun pay(invoiceId: String, payments: InvoicePaymentsViewModel, amount: String, position: Int? = null) {
        // With no position, a new payment is added. Otherwise the payment at that index is edited.
        payments.dispatch(if (position == null) AddNewPayment.INSTANCE else EditPaymentAction(position))
        // The amount is changed only once the sheet is open.
        awaitUntil { payments.stateFlow.value.sheetState != null }
        payments.dispatch(ChangePaymentAction(BigDecimal(amount)))
        // Applies the amount and closes the sheet. Waiting until sheetState is null means the next
        // call starts with the sheet closed.
        payments.dispatch(ResetAmountAction.INSTANCE)
        awaitUntil { payments.stateFlow.value.sheetState == null }
    }
}
