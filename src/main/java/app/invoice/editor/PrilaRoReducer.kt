/*
 * Computes the invoice editor's next PrilaRoState from the current state and one Action, exposed
 * as the prilaRoReducer lambda. reduce settles the invoice id first, then the invoice body, then
 * every UI flag, all inside a single copy. Small Action extension helpers pick, field by field,
 * either the action's value or the current one. Every branch reads the state as it was before the
 * action, so an action that both applies and clears a value still sees the old value.
 */
package app.invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.HideDeleteDialogAction
import com.zenridor.common.utils.redux.ShowDeleteDialogAction
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.withStripZeros

/**
 * Receiver-style lambda, so a store can call it as state.prilaRoReducer(action) and get a new
 * state back.
 */
val prilaRoReducer: PrilaRoState.(Action) -> PrilaRoState = { reduce(it) }

/**
 * Каждый случай ветвления согласно [Action]
 */
private fun PrilaRoState.reduce(action: Action): PrilaRoState {

    // Обработка команды загрузки инвойса
    val newInvoiceId = if (action is LoadInvoiceAction) {
        // Replaces the id even when it is null; any other action keeps the current id.
        action.invoiceId
    } else {
        invoiceId
    }

    val newInvoice = if (action is ProcessInvoiceAction) {
        // A processed invoice replaces the whole current one after withStripZeros, so edits made
        // before it arrives are dropped.
        action.invoice.withStripZeros()
    } else {
        // With no invoice yet, the invoice stays null and every edit action leaves its body
        // untouched, though flags such as hasClientChanges still change below.
        invoice?.let {

            // Обработка команды сохранения клиента
            val clientToSave: Client? = if (action is SaveClientAction) {
                action.client
            } else {
                it.client
            }

            // Обработка действия сохранения items
            val newSeq: List<Item> = if (action is SaveItemAction) {
                // Works on a copy of the list. Example with [A, B]: (null, C) gives [A, B, C];
                // (null, null) leaves it as is; (1, null) gives [A]; (0, C) gives [C, B]. A
                // position out of range makes removeAt or set throw.
                it.items.toMutableList().apply {
                    val position = action.position
                    if (position == null) {
                        if (action.item != null) {
                            add(action.item)
                        }
                    } else if (action.item == null) {
                        removeAt(position)
                    } else {
                        set(position, action.item)
                    }
                }
            } else {
                it.items
            }

            // Each helper returns the action's value when the action matches its type, otherwise
            // the invoice's current value, so at most one field changes per action.
            it.copy(
                date = action.date(it),
                dueDays = action.duePeriod(it),
                number = action.number(it, this),
                notes = action.notes(it),
                tax = action.taxes(it),
                discount = action.discount(it),
                client = clientToSave,
                items = newSeq,
                currency = action.currency(it)
            )
        }
    }

    // hasClientChanges, hasItemChanges and notesWasChanged only ever switch to true here; nothing
    // in this reducer sets them back to false.
    return copy(
        invoiceId = newInvoiceId,
        invoice = newInvoice,

        hasClientChanges = action.hasClientChanges(this),
        hasItemChanges = action.hasItemsChanges(this),

        isLoading = when {
            // Loading starts with LoadInvoiceAction and ends only when ProcessInvoiceAction
            // delivers the invoice.
            action is LoadInvoiceAction -> true
            action is ProcessInvoiceAction -> false
            else -> isLoading
        },

        discountSheetState = when {
            // The sheet opens with the discount of the invoice held before this action, or with
            // Discount.defaultValue() when there is none.
            action == PreviewTarget.SHOW_DISCOUNT_SHEET -> invoice?.discount ?: Discount.defaultValue()
            action == PreviewTarget.HIDE_DISCOUNT_SHEET -> null
            action is SetDiscountAndHideAction -> null
            else -> discountSheetState
        },

        taxesSheetState = when {
            action == PreviewTarget.SHOW_TAXES_SHEET -> true
            action == PreviewTarget.HIDE_TAXES_SHEET -> false
            action is SetTaxesAndHideAction -> false
            else -> taxesSheetState
        },

        datePickerState = when {
            action == PreviewTarget.SHOW_DATE_PICKER -> true
            action == PreviewTarget.HIDE_DATE_PICKER -> false
            action is SetDateAction -> false
            else -> datePickerState
        },

        numberState = numberState.copy(
            sheetState = when {
                // Seeds the sheet with the current invoice number, falling back to an empty
                // string.
                action == PreviewTarget.SHOW_NUMBER_SHEET -> invoice?.number ?: ""
                action == PreviewTarget.HIDE_NUMBER_SHEET -> null
                // ApplyNumberAction writes the old sheet text into the invoice (see number) and
                // closes the sheet in the same step.
                action == ApplyNumberAction -> null
                action is UpdateNumberAction -> action.number
                else -> numberState.sheetState
            },
            shouldUpdateNumber = when {
                // Example: LoadInvoiceAction(null) sets the flag to true, while
                // LoadInvoiceAction("42") sets it to false.
                action is LoadInvoiceAction -> action.invoiceId == null
                action is UpdateNumberAction -> true
                else -> numberState.shouldUpdateNumber
            }
        ),

        hasDeleteDialog = when (action) {
            is ShowDeleteDialogAction -> true
            is HideDeleteDialogAction -> false
            is DeleteInvoiceAction -> false
            else -> hasDeleteDialog
        },

        notesWasChanged = if (action is SetNotesAction) {
            // Set on any SetNotesAction, even one whose notes equal the current notes.
            true
        } else {
            notesWasChanged
        }
    )
}

/**
 * A SetDiscountAndHideAction carrying null clears the invoice's discount.
 */
private fun Action.discount(invoice: Invoice) =
    if (this is SetDiscountAndHideAction) discount else invoice.discount

private fun Action.notes(invoice: Invoice) =
    if (this is SetNotesAction) notes else invoice.notes

private fun Action.taxes(invoice: Invoice) =
    if (this is SetTaxesAndHideAction) taxes else invoice.tax

/**
 * Reads numberState from the pre-action state, because the sheet text is reset to null in the same
 * reduce.
 */
private fun Action.number(invoice: Invoice, state: PrilaRoState) =
    if (this is ApplyNumberAction) state.numberState.sheetState else invoice.number

private fun Action.duePeriod(invoice: Invoice) =
    if (this is SetDuePeriodAction) period else invoice.dueDays

private fun Action.date(invoice: Invoice) =
    if (this is SetDateAction) date else invoice.date

private fun Action.currency(invoice: Invoice) =
    if (this is SetCurrencyAction) currency else invoice.currency

/**
 * Like hasClientChanges below, the flag is set by adding, replacing or removing an item, and even
 * by a no-op SaveItemAction.
 */
private fun Action.hasItemsChanges(state: PrilaRoState) =
    if (this is SaveItemAction) true else state.hasItemChanges

private fun Action.hasClientChanges(state: PrilaRoState) =
    if (this is SaveClientAction) true else state.hasClientChanges
