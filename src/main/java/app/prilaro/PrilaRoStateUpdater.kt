/*
 * Maps each editor store state onto the screen's InvoiceEditorState and writes it into the view
 * model's MutableStateFlow. The view model collects the store's state flow and calls invoke for
 * every emission, and formatters and uiState are read back from the view model through getters.
 * While loading, or while no invoice exists, only a title, a loading placeholder and the number
 * option are set. Otherwise every field is rebuilt from the invoice with localized strings and
 * formatted amounts, plus the optional sheet, dialog and picker states.
 */
package app.prilaro

import app.invoice.editor.PrilaRoState
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.AlertDialogState
import com.zenridor.common.stylekit.controls.DatePickerState
import com.zenridor.common.stylekit.controls.PlaceholderState
import com.zenridor.common.stylekit.format.formatDueDate
import com.zenridor.common.utils.compare
import com.zenridor.common.utils.locale.TaxName
import com.zenridor.domain.invoices.entity.catalog.total
import com.zenridor.domain.invoices.entity.invoice.DiscountType
import com.zenridor.domain.invoices.entity.invoice.TaxType
import com.zenridor.domain.invoices.entity.invoice.currencyCode
import com.zenridor.domain.invoices.entity.invoice.discountAbsolut
import com.zenridor.domain.invoices.entity.invoice.discountPercent
import com.zenridor.domain.invoices.entity.invoice.subtotal
import com.zenridor.domain.invoices.entity.invoice.taxAbsolute
import com.zenridor.domain.invoices.entity.invoice.taxPercent
import com.zenridor.domain.invoices.entity.invoice.total
import editorui.DateChip
import editorui.DiscountState
import editorui.InvoiceDateChipsState
import editorui.InvoiceEditorFormatters
import editorui.InvoiceEditorState
import editorui.InvoiceState
import editorui.ItemRow
import editorui.TaxState
import java.math.BigDecimal
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps no state beyond the view model reference; each call replaces uiState wholesale, so any
 * field a branch does not name falls back to InvoiceEditorState's defaults.
 */
internal class PrilaRoStateUpdater(
    private val viewModel: PrilaRoViewModel,
) {

    /**
     * Read through the view model on every access instead of being copied when the updater is
     * constructed.
     */
    private val formatters: InvoiceEditorFormatters get() = viewModel.formatters
    private val uiState: MutableStateFlow<InvoiceEditorState> get() = viewModel.uiState

    /**
     * The parameter is the store's own state type.
     */
    suspend operator fun invoke(state: PrilaRoState) {
        val invoice = state.invoice
        // A null invoiceId marks a new invoice; this drives the title, the primary button label,
        // edit mode and, while loading, the number option.
        val isNewInvoice = state.invoiceId == null
        // Loading wins over a present invoice, so a reload shows the loading placeholder even when
        // the previous invoice is still in state.
        uiState.value = if (state.isLoading || invoice == null) {
            InvoiceEditorState(
                title = if (isNewInvoice) {
                    R.string.invoice_editor_new_invoice
                } else {
                    R.string.invoice_editor_edit_invoice
                },
                placeholderState = PlaceholderState.loading(),
                showNumberOption = isNewInvoice
            )
        } else {
            val hasClient = invoice.client != null
            val hasItems = invoice.items.isNotEmpty()
            // Both a client and at least one item are needed; this single flag enables save, shows
            // the date chips, sets isTyped and hides the number option, so an existing invoice
            // without a client still shows it.
            val hasRequiredData = hasClient && hasItems

            InvoiceEditorState(
                title = if (isNewInvoice) {
                    R.string.invoice_editor_new_invoice
                } else {
                    R.string.invoice_editor_edit_invoice
                },
                placeholderState = PlaceholderState.hidden(),
                showNumberOption = !hasRequiredData,
                isEditMode = !isNewInvoice,
                saveEnabled = hasRequiredData,
                primaryTitle = formatters.context.getString(
                    if (isNewInvoice) {
                        R.string.invoice_editor_create_invoice
                    } else {
                        R.string.invoice_editor_save_invoice
                    }
                ),
                clientName = invoice.client?.name,
                hintText = when {
                    // Order matters: the both-missing case is checked first, so an invoice with no
                    // client and no items gets the start hint instead of the add-client hint; with
                    // both present no hint is shown.
                    invoice.client == null && invoice.items.isEmpty() -> {
                        R.string.invoice_editor_hint_start
                    }
                    invoice.client == null -> R.string.invoice_editor_hint_add_client
                    invoice.items.isEmpty() -> R.string.invoice_editor_hint_add_item
                    else -> null
                },
                dateChipsState = if (hasRequiredData) {
                    // Chips appear only with required data; the due menu offers no date (days
                    // null), on receipt (days 0) and 10, 15 and 30 days, each labelled through the
                    // day plural with its own count.
                    InvoiceDateChipsState(
                        dueDate = formatters.date.formatDueDate(invoice),
                        issuedDate = invoice.date?.let {
                            // With no issue date the chip uses the no-date string instead of a
                            // formatted date.
                            formatters.context.getString(
                                R.string.invoice_editor_chips_issued,
                                formatters.date.format(it)
                            )
                        } ?: formatters.context.getString(R.string.invoice_editor_chips_issued_no_date),
                        number = invoice.number.orEmpty(),
                        dueOptions = listOf(
                            DateChip(
                                text = formatters.context.getString(
                                    R.string.invoice_editor_menu_due_no_date
                                ),
                                days = null,
                            ),
                            DateChip(
                                text = formatters.context.getString(
                                    R.string.invoice_editor_menu_due_on_receipt
                                ),
                                days = 0,
                            ),
                            DateChip(
                                text = formatters.context.resources.getQuantityString(
                                    R.plurals.day_with_quantity, 10, 10
                                ),
                                days = 10,
                            ),
                            DateChip(
                                text = formatters.context.resources.getQuantityString(
                                    R.plurals.day_with_quantity, 15, 15
                                ),
                                days = 15,
                            ),
                            DateChip(
                                text = formatters.context.resources.getQuantityString(
                                    R.plurals.day_with_quantity, 30, 30
                                ),
                                days = 30,
                            ),
                        )
                    )
                } else {
                    null
                },
                itemRows = invoice.items.map { item ->
                    ItemRow(
                        title = item.name.orEmpty(),
                        description = buildString {
                            // The description reads as an optional quantity prefix ending in " x
                            // ", then the unit price, then optional discount and non-taxable parts
                            // each prefixed by ", "; the prefix is skipped whenever compare with
                            // one returns true.
                            if (!item.quantity.compare(BigDecimal.ONE)) {
                                append(
                                    "${formatters.price.formatQuantity(item.quantity)} x "
                                )
                            }
                            append(formatters.price.format(item.unitPrice))
                            val discount = item.discount
                            // A PERCENT discount is shown through the percent formatter, any other
                            // type as a price, both wrapped in the short discount format string.
                            if (discount != null) {
                                append(", ${
                                    formatters.context.getString(
                                        R.string.format_discount_short,
                                        if (discount.type ==
                                            DiscountType.PERCENT
                                        ) {
                                            formatters.percent.format(
                                                discount.value
                                            )
                                        } else {
                                            formatters.price.format(
                                                discount.value
                                            )
                                        }
                                    )
                                }")
                            }
                            // Items without tax applied get the localized non-taxable marker
                            // appended last.
                            if (!item.isTaxApplied) {
                                append(", ${
                                    formatters.context.getString(
                                        R.string.invoice_editor_nontaxable
                                    )
                                }")
                            }
                        },
                        total = formatters.price.format(item.total),
                    )
                }.toImmutableList(),
                isTyped = hasRequiredData,
                notes = invoice.notes,
                number = state.numberState.sheetState,
                totalState = InvoiceState(
                    total = formatters.price.format(invoice.total, invoice.currencyCode),
                    currencyCode = invoice.currencyCode,
                    subtotal = if (invoice.tax != null || invoice.discount != null) {
                        // The subtotal line exists only when the invoice carries a tax or a
                        // discount; otherwise it stays null.
                        formatters.price.format(invoice.subtotal)
                    } else {
                        null
                    },
                    discountPercent = if (invoice.discount != null) {
                        // When any discount is set, both a percentage label and an absolute amount
                        // are shown, taken from the invoice's discountPercent and discountAbsolut
                        // values whatever the discount type.
                        formatters.context.getString(
                            R.string.format_discount,
                            formatters.percent.format(invoice.discountPercent)
                        )
                    } else {
                        null
                    },
                    discountAmount = if (invoice.discount != null) {
                        formatters.price.format(invoice.discountAbsolut)
                    } else {
                        null
                    },
                    taxesTitle = if (invoice.tax != null) {
                        // The title is the formatted tax percent, a space and TaxName.taxName,
                        // with the localized inclusive suffix appended only for TaxType.INCLUSIVE.
                        val taxesTitle = formatters.percent.format(
                            invoice.taxPercent, 3,
                        ) + " ${TaxName.taxName}"
                        if (invoice.tax?.type == TaxType.INCLUSIVE) {
                            taxesTitle + " " + formatters.context.getString(R.string.taxes_incl)
                        } else {
                            taxesTitle
                        }
                    } else {
                        null
                    },
                    taxesAmount = if (invoice.tax != null) {
                        formatters.price.format(
                            invoice.taxAbsolute
                        )
                    } else {
                        null
                    },
                    hasItems = hasItems,
                ),
                deleteDialogState = if (state.hasDeleteDialog) {
                    // The delete confirmation is rebuilt from localized title and message strings
                    // on every emission while hasDeleteDialog is set.
                    AlertDialogState.deleteAlert(
                        context = formatters.context,
                        title = formatters.context.getString(R.string.invoice_editor_delete_title),
                        message = formatters.context.getString(R.string.invoice_editor_delete_message),
                    )
                } else {
                    null
                },
                discountSheetState = state.discountSheetState?.let {
                    // The discount sheet carries the discount type held in state and a currency
                    // tag formatted from the invoice's currency code.
                    DiscountState(
                        discountType = it,
                        tag = formatters.price.formatCurrency(invoice.currencyCode)
                    )
                },
                taxesSheetState = if (state.taxesSheetState) {
                    // The taxes sheet and the date picker are boolean flags in state; when set,
                    // they open with the invoice's current tax or date.
                    TaxState(taxes = invoice.tax)
                } else {
                    null
                },
                datePickerState = if (state.datePickerState) {
                    DatePickerState(date = invoice.date)
                } else {
                    null
                },
            )
        }
    }
}
