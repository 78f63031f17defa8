/*
 * Folds lists of actions through prilaRoReducer, starting from one loaded invoice. It checks how
 * the number sheet drafts, applies and drops a number, and how invoice lines change by position.
 */
package app.invoice.editor

import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Invoice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal
import java.util.Currency

/**
 * The editor reducer's rules for the invoice number and the invoice lines.
 */
class PrilaRoReducerTest {
    /**
     * Starting state for both tests: every field empty or false, then a load of "a" followed by
     * its invoice, numbered "007" in EUR.
     */
    private val loaded = listOf(LoadInvoiceAction("a"), ProcessInvoiceAction(Invoice(id = "a", number = "007", currency = Currency.getInstance("EUR"))))
        .fold(PrilaRoState(null, null, false, false, false, false, null, false, InvoiceNumberState(null, false), false, false), prilaRoReducer)

    @Test
    fun aNumberIsDraftedInTheSheetAndOnlyAppliedOnConfirm() {
        val drafted = listOf(PreviewTarget.SHOW_NUMBER_SHEET, UpdateNumberAction("008")).fold(loaded, prilaRoReducer)
        assertEquals("008", drafted.numberState.sheetState)
        assertEquals("007", drafted.invoice!!.number)
        assertTrue(drafted.numberState.shouldUpdateNumber)

        val applied = prilaRoReducer(drafted, ApplyNumberAction)
        assertEquals("008", applied.invoice!!.number)
        assertNull(applied.numberState.sheetState)

        // Hiding the sheet drops the draft and keeps the number.
        val dismissed = listOf(PreviewTarget.SHOW_NUMBER_SHEET, UpdateNumberAction("009"), PreviewTarget.HIDE_NUMBER_SHEET).fold(applied, prilaRoReducer)
        assertEquals("008", dismissed.invoice!!.number)
        assertNull(dismissed.numberState.sheetState)
    }

    @Test
    fun linesAreAppendedReplacedAndRemovedByPosition() {
        val (a, b, c) = listOf("a", "b", "c").map { Item(name = it, unitPrice = BigDecimal.ONE) }
        // Trace: appending a gives [a] and appending b gives [a, b]. Then c at 0 replaces a,
        // giving [c, b], null at 1 removes b, giving [c], and null with no position leaves [c].
        val state = listOf(SaveItemAction(null, a), SaveItemAction(null, b), SaveItemAction(0, c), SaveItemAction(1, null), SaveItemAction(null, null))
            .fold(loaded, prilaRoReducer)
        assertEquals(listOf("c"), state.invoice!!.items.map { it.name })
        assertTrue(state.hasItemChanges)
    }
}
