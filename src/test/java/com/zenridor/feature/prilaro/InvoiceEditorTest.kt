/*
 * Drives the invoice editor's view model, PrilaRoViewModel, with the actions its screen and the
 * screens it opens would send. It checks the ui state, the routes the view model asks for, and the
 * invoices that InvoiceStorageGateway then holds. editor() gets each view model from Koin, starts
 * collecting its routes into the shared routes list, and waits for the first total, so a test
 * clears routes before opening another editor. Dispatched actions settle asynchronously, so every
 * state change is awaited with awaitUntil. invoices() reads storage's first emission on the IO
 * dispatcher.
 */
package com.zenridor.feature.prilaro

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.invoice.editor.DeleteInvoiceAction
import app.invoice.editor.NavigationResultAction
import app.invoice.editor.ProcessClientAction
import app.invoice.editor.ProcessItemAction
import app.invoice.editor.SetDiscountAndHideAction
import app.invoice.editor.SetTaxesAndHideAction
import app.prilaro.PrilaRoViewModel
import app.prilaro.epic.SaveInvoiceAction
import com.zenridor.common.stylekit.R
import com.zenridor.common.utils.navigation.NavigationResult
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.ShowDeleteDialogAction
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.domain.invoices.entity.invoice.DiscountType
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.Tax
import com.zenridor.domain.invoices.entity.invoice.TaxType
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
import com.zenridor.feature.alleren.api.AlleRenScreenResult
import com.zenridor.feature.currencyselector.api.CurrencySelectorScreenResult
import com.zenridor.feature.invoicedetails.api.InvoiceDetailsRegistry
import com.zenridor.feature.invoicelist.api.InvoicesScreenRegistry
import com.zenridor.feature.itemeditor.api.ItemEditorScreenResult
import com.zenridor.feature.prilaro.api.PrilaRoRegistry
import com.zenridor.feature.prilaro.api.PrilaRoScreenParams
import com.zenridor.invoices.awaitUntil
import com.zenridor.invoices.BackendRule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import java.math.BigDecimal
import java.util.Currency

/**
 * The invoice editor's view model as Koin builds it for the app, on the params of its registry's
 * routes, over the app's invoice storage.
 */
@RunWith(AndroidJUnit4::class)
class InvoiceEditorTest {
    /**
     * The first test expects storage to hold only the invoice it saves, because its single() call
     * fails on any other count.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * Every route emitted by any editor that editor() opened, in order. It is shared by the
     * editors of one test, so it is cleared before the next editor's routes are checked.
     */
    private val routes = mutableListOf<Route>()

    @Test
    fun aNewInvoiceIsSavedWithItsTotalThenEditedAndDeleted() {
        // A null id opens a new invoice, and only the new invoice shows the number option checked
        // below.
        val editor = editor(null)
        assertTrue(editor.uiState.value.showNumberOption)
        editor.dispatch(ProcessClientAction(NavigationResult(AlleRenScreenResult(Client(name = "Acme")))))
        // A null position in item() adds a row. A position with a null item, used further down,
        // removes the row at that position.
        editor.dispatch(item(null, Item(name = "Design", unitPrice = BigDecimal("100"), quantity = BigDecimal("2"))))
        // No quantity is given, so the total of 250 holds only with Hosting counted once: 2 × 100
        // + 50.
        editor.dispatch(item(null, Item(name = "Hosting", unitPrice = BigDecimal("50"))))
        // The discount is a fraction, 0.1 for ten percent, while the tax below is given in percent
        // as 20.
        editor.dispatch(SetDiscountAndHideAction(Discount(BigDecimal("0.1"), DiscountType.PERCENT)))
        editor.dispatch(SetTaxesAndHideAction(Tax(BigDecimal("20"), TaxType.EXCLUSIVE, "VAT")))
        // The currency arrives as a generic navigation result, and the total shows in pounds only
        // once it is applied.
        editor.dispatch(NavigationResultAction(NavigationResult(CurrencySelectorScreenResult(Currency.getInstance("GBP")))))
        // 250 less 10% is 225, and 20% tax on top gives 270.
        awaitUntil { editor.uiState.value.totalState?.total == "£270.00" }
        assertEquals("Acme", editor.uiState.value.clientName)
        assertEquals(listOf("Design", "Hosting"), editor.uiState.value.itemRows.map { it.title })

        editor.dispatch(SaveInvoiceAction)
        // The first save emits two routes, so the wait is on their count and not on the first one.
        awaitUntil { routes.size == 2 }
        val saved = invoices().single()
        // A new invoice goes on to its details.
        assertEquals(listOf(Route.back, InvoiceDetailsRegistry.route(saved.id)), routes)
        // The first invoice saved into empty storage is numbered 001.
        assertEquals("001", saved.number)
        assertEquals("GBP", saved.currency.currencyCode)
        // compareTo ignores scale, so 270 and 270.00 compare as 0 where equals would not.
        assertEquals(0, BigDecimal("270").compareTo(saved.totalAmount))

        // The first editor's collector may still be running in its scope, so clearing leaves only
        // the routes of the next editor.
        routes.clear()
        // The saved id loads that invoice, so the client, discount, tax and currency come back
        // from storage, as the £54 total below shows.
        val edit = editor(saved.id)
        assertEquals("Acme", edit.uiState.value.clientName)
        edit.dispatch(item(0, null))
        // Hosting alone: 50 less 10% is 45, with tax 54.
        awaitUntil { edit.uiState.value.totalState?.total == "£54.00" }
        edit.dispatch(SaveInvoiceAction)
        awaitUntil { routes.isNotEmpty() }
        // Saving an existing invoice only goes back, while the first save also opened its details.
        assertEquals(listOf(Route.back), routes)
        assertEquals(0, BigDecimal("54").compareTo(invoices().single().totalAmount))

        routes.clear()
        val delete = editor(saved.id)
        // The delete dialog has to be shown first, so the test waits for its state before
        // confirming.
        delete.dispatch(ShowDeleteDialogAction)
        awaitUntil { delete.uiState.value.deleteDialogState != null }
        delete.dispatch(DeleteInvoiceAction)
        awaitUntil { routes.isNotEmpty() }
        // Deleting pops the stack down to the invoice list route instead of going back once.
        assertEquals(listOf(Route.popUntil(InvoicesScreenRegistry.route(Unit))), routes)
        assertTrue(invoices().isEmpty())
        // Confirming the deletion also closes the dialog.
        assertNull(delete.uiState.value.deleteDialogState)
    }

    @Test
    fun savingIsOfferedOnlyWithAClientAndAnItem() {
        val editor = editor(null)
        // The hint steps from start to add item to add client as the invoice gains a client, gains
        // an item and then loses the client. Save stays off in every state reached here, because
        // none of them has both.
        assertEquals(R.string.invoice_editor_hint_start, editor.uiState.value.hintText)
        assertFalse(editor.uiState.value.saveEnabled)

        editor.dispatch(ProcessClientAction(NavigationResult(AlleRenScreenResult(Client(name = "Acme")))))
        awaitUntil { editor.uiState.value.clientName == "Acme" }
        assertEquals(R.string.invoice_editor_hint_add_item, editor.uiState.value.hintText)
        assertFalse(editor.uiState.value.saveEnabled)

        // The client editor returns no client when it was removed from the invoice.
        editor.dispatch(item(null, Item(name = "Design", unitPrice = BigDecimal.TEN)))
        // A null client result clears the client, while the item added just before stays.
        editor.dispatch(ProcessClientAction(NavigationResult(AlleRenScreenResult(null))))
        // Both conditions are awaited so that the item action and the client removal have each
        // been applied.
        awaitUntil { editor.uiState.value.clientName == null && editor.uiState.value.itemRows.isNotEmpty() }
        assertEquals(R.string.invoice_editor_hint_add_client, editor.uiState.value.hintText)
        assertFalse(editor.uiState.value.saveEnabled)
        // With no client, no date chips are shown.
        assertNull(editor.uiState.value.dateChipsState)
    }

    /** The editor on the params of the registry's route for [invoiceId], once its invoice is loaded. */
    private fun editor(invoiceId: String?): PrilaRoViewModel {
        // The params come from PrilaRoRegistry's route instead of being built here. The cast
        // throws if that route carries other params.
        val params = PrilaRoRegistry.route(invoiceId).params as PrilaRoScreenParams
        // Koin builds the view model from these params and a fresh SavedStateHandle, so nothing is
        // restored from saved state.
        val editor = GlobalContext.get().get<PrilaRoViewModel> { parametersOf(params, SavedStateHandle()) }
        // The collector starts before any action is dispatched, so the routes the test triggers
        // are caught. It runs in viewModelScope for as long as the view model lives.
        editor.viewModelScope.launch { editor.observeRoute().collect { routes += it } }
        // A non-null totalState is taken as the sign that the invoice, new or loaded, is ready for
        // actions.
        awaitUntil { editor.uiState.value.totalState != null }
        return editor
    }

    /**
     * Wraps an item editor result. A null position adds the item, and a position with a null item
     * removes the row at that position.
     */
    private fun item(position: Int?, item: Item?) = ProcessItemAction(NavigationResult(ItemEditorScreenResult(position, item)))

    /**
     * Blocks the test thread until storage's flow gives its first list, and returns only that
     * emission.
     */
    private fun invoices(): List<Invoice> = runBlocking(Dispatchers.IO) {
        GlobalContext.get().get<InvoiceStorageGateway>().observeInvoices().first()
    }
}
