/*
 * Checks the item editor's view model, as viewModelOf builds it, for a line of an invoice at
 * position 2. Results are collected from observeResult before any action, and awaitMain polls the
 * view model's subject and the collected list. Saving returns the position with the changed
 * quantity and leaves the catalog cache empty. Deleting from a second editor on the same line
 * returns the position with no item. onWorker runs the cache count off the main thread.
 */
package com.zenridor.feature.itemeditor

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.catalog2.ItemCache
import app.itemeditor.epics.SaveItemAction
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.feature.catalog.awaitMain
import com.zenridor.feature.catalog.collected
import com.zenridor.feature.catalog.viewModelOf
import com.zenridor.feature.itemeditor.api.ItemEditorScreenParams
import com.zenridor.feature.itemeditor.api.ItemEditorScreenResult
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.onWorker
import itemeditor.ItemEditorViewModel
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import prilaro.state.ChangeItemQuantityAction
import prilaro.state.ConfirmDeleteAction

/**
 * The item editor's view model as the app's Koin module builds it, for an invoice line (the
 * catalog's items: CatalogItemsTest).
 */
@RunWith(AndroidJUnit4::class)
class ItemEditorTest {
    /**
     * The tests resolve the cache from Koin's global context, so they depend on this rule having
     * started it.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * A getter, so the cache is looked up in Koin at each use.
     */
    private val items get() = GlobalContext.get().get<ItemCache>()

    @Test
    fun anInvoiceLineGoesBackToItsPositionAndIsNotStored() {
        val line = Item(name = "Hosting", unitPrice = BigDecimal.TEN, quantity = BigDecimal.ONE)
        // 2 is the position that both results hand back.
        val source = ItemEditorScreenParams.Source.Selection("item_editor", 2)
        val editor = viewModelOf<ItemEditorViewModel>(ItemEditorScreenParams(line, "EUR", source))
        // Collection starts before any dispatch, so the list can hold the save's result.
        val results = editor.collected(editor.observeResult())
        awaitMain { editor.itemEditorSubject.value.item == "Hosting" }
        assertTrue(editor.itemEditorSubject.value.hasQuantityField)

        editor.dispatch(ChangeItemQuantityAction(BigDecimal(3)))
        awaitMain { editor.itemEditorSubject.value.totalDetails != null }
        // After quantity 3, the total details begin "3 x " followed by the price.
        assertTrue(editor.itemEditorSubject.value.totalDetails!!.details.startsWith("3 x "))
        editor.dispatch(SaveItemAction)
        awaitMain { results.isNotEmpty() }
        val saved = results.single()
        assertEquals(2, saved.position)
        // compareTo ignores scale, which BigDecimal's equals does not.
        assertEquals(0, BigDecimal(3).compareTo(saved.item!!.quantity))
        // The line went back to the invoice only. No catalog item was written.
        assertEquals(0, onWorker { items.countCatalogItems() })

        // Deleting the line hands back the position with no item.
        val delete = viewModelOf<ItemEditorViewModel>(ItemEditorScreenParams(line, "EUR", source))
        val deleted = delete.collected(delete.observeResult())
        // Waits until the delete button reads as removal from the invoice before confirming.
        awaitMain { delete.itemEditorSubject.value.deleteButtonText == "Item editor delete from invoice" }
        delete.dispatch(ConfirmDeleteAction)
        awaitMain { deleted.isNotEmpty() }
        assertEquals(listOf(ItemEditorScreenResult(2, null)), deleted)
    }
}
