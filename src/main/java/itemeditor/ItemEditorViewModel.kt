/*
 * Turns item editor store state into screen state for the UI. The constructor gets the
 * dependencies and the store from a scope tied to the view model. It then starts state saving with
 * an initial action and registers the store's epics. Finally it maps every store state into an
 * ItemEditorScreenState, which it emits to itemEditorSubject. Strings and formatters come from the
 * dependencies, so each emission holds fully rendered text. Actions sent to dispatch go straight
 * to the store, and the new state flows back through the same mapping.
 */
package itemeditor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.itemeditor.DiscountDetails
import app.itemeditor.ItemEditorDependencies
import app.itemeditor.ItemEditorScreenState
import app.itemeditor.TotalDetails

import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.AlertDialogState
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.compare
import com.zenridor.common.utils.isPositive
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.domain.invoices.entity.catalog.discountAbsolute
import com.zenridor.domain.invoices.entity.catalog.discountPercent
import com.zenridor.domain.invoices.entity.catalog.total
import com.zenridor.feature.itemeditor.api.ItemEditorScreenParams
import com.zenridor.feature.itemeditor.api.ItemEditorScreenResult

import prilaro.state.InitAction
import prilaro.state.ItemEditorState
import prilaro.state.ItemEditorStore

import java.math.BigDecimal

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.parameter.parametersOf

/**
 * Navigation, result and input-focus dispatching are delegated to new default instances, one of
 * each per view model; only ActionDispatcher is implemented here.
 */
class ItemEditorViewModel(
    params: ItemEditorScreenParams,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), NavigationDispatcher by NavigationDispatcher(),
    ResultDispatcher<ItemEditorScreenResult> by ResultDispatcher(), InputFocusDispatcher by InputFocusDispatcher(),
    com.zenridor.common.utils.redux.ActionDispatcher {

    /**
     * Supplies the context, formatters and screen params read for every mapped state.
     */
    private val presenter: ItemEditorDependencies
    private val store: ItemEditorStore
    /**
     * Holds a default ItemEditorScreenState until the first store state is mapped; as a StateFlow
     * it keeps only the latest value and skips a value equal to the current one.
     */
    val itemEditorSubject: MutableStateFlow<ItemEditorScreenState> = MutableStateFlow(ItemEditorScreenState())

    init {
        // The screen's scope is closed, and handed to the ref watcher, when the view model is
        // cleared.
        val scope = viewModelKoinScope(refWatcher().value).value
        // Both lookups run in the constructor, so presenter and store are ready before any state
        // arrives. The store's epic gets this view model as its dispatchers.
        presenter = scope.get { parametersOf(params) }

        store = scope.get { parametersOf(this@ItemEditorViewModel, params) }

        // Needs the store, so it must come after the lookups; the lambda builds the InitAction
        // from the params and their item.
        launchStateSaving(savedStateHandle, store) { InitAction(params, params.item) }

        // Epics run in viewModelScope and are cancelled with it when the view model is cleared.
        store.registerEpics(viewModelScope)

        store.state.onEach { state: ItemEditorState ->
            val item = state.item
            val discount = item.discount
            val priceFormatter = presenter.priceFormatter
            val context = presenter.context

            // Label and amount of the discount row, null when no discount is set. With a positive
            // unit price the label includes the formatted discount percent; with a zero or
            // negative price it is the plain discount string. The amount is always the absolute
            // discount.
            val discountDetails: DiscountDetails? = if (discount != null) {
                val discountType = if (item.unitPrice.isPositive)
                    context.getString(
                        R.string.format_discount,
                        presenter.percentFormatter.format(item.discountPercent),
                    )
                else
                    context.getString(R.string.discount)

                val discountValue = priceFormatter.format(item.discountAbsolute)

                DiscountDetails(discountType, discountValue)
            } else null

            // Totals are shown only when the quantity is not one or a discount is set.
            val total = if (item.quantity.compare(BigDecimal.ONE).not() || item.discount != null) item else null
            // The title carries the formatted item total. The details read as quantity x price -
            // discount: quantity 3, price 5 and absolute discount 2 give "3 x 5 - 2" in formatter
            // text, while quantity one with a discount gives "5 - 2". The names total and item
            // refer to the same object here.
            val totalDetails: TotalDetails? = if (total != null) {
                val totalValue = priceFormatter.format(item.total)
                val detailsTitle = context.getString(
                    R.string.format_total,
                    totalValue,
                )

                val details = buildString {
                    if (total.quantity.compare(BigDecimal.ONE).not()) {
                        append(priceFormatter.formatQuantity(item.quantity))
                        append(" x ")
                    }

                    append(priceFormatter.format(item.unitPrice))

                    // A discount whose absolute amount is zero or negative adds no subtraction to
                    // the details.
                    if (total.discountAbsolute.isPositive) {
                        append(" - ")
                        append(priceFormatter.format(item.discountAbsolute))
                    }
                }

                TotalDetails(detailsTitle, details)
            } else null

            val isNewItem = state.isNewItem

            // The title depends on isNewItem. The name error shows only once checkErrors is set
            // and the name is null or blank. The currency is null when params have no currency
            // code. The delete button appears only for an existing item, and its text follows the
            // source.
            val contentVm =
                ItemEditorScreenState(
                    title = when (isNewItem) {
                        true -> context.getString(R.string.item_editor_new_item)
                        false -> context.getString(R.string.item_editor_edit_item)
                    },
                    item = item.name,
                    itemError = if (state.checkErrors && item.name.isNullOrBlank())
                        context.getString(R.string.item_editor_item_title_error)
                    else
                        null,
                    notes = item.description,
                    currency = presenter.params.currencyCode?.let {
                        priceFormatter.formatCurrency(
                            currencyCode = it,
                        )
                    },
                    price = item.unitPrice,
                    quantity = item.quantity,
                    // A catalog item is one unit (withCatalogDefaults); only an invoice line has a
                    // quantity.
                    hasQuantityField = presenter.params.source is ItemEditorScreenParams.Source.Selection,
                    hasDiscount = true,
                    discountDetails = discountDetails,
                    totalDetails = totalDetails,
                    isTaxable = item.isTaxApplied,
                    hasDeleteButton = isNewItem.not(),
                    deleteButtonText = context.getString(
                        when (presenter.params.source) {
                            is ItemEditorScreenParams.Source.Selection -> R.string.item_editor_delete_from_invoice
                            is ItemEditorScreenParams.Source.Catalog -> R.string.item_editor_delete_catalog
                            else -> throw NoWhenBranchMatchedException()
                        }
                    ),
                    discountSheetState = state.editedDiscount,
                    deleteDialogState = if (state.hasDeleteDialog) {
                        // The dialog texts follow the source in the same way as the button text.
                        // Any source other than Selection or Catalog throws inside the collector,
                        // both here and for the button text.
                        val result = when (presenter.params.source) {
                            is ItemEditorScreenParams.Source.Selection -> {
                                AlertDialogState.deleteAlert(
                                    context = context,
                                    title = context.getString(R.string.item_editor_delete_from_invoice_title),
                                    message = context.getString(R.string.item_editor_delete_from_invoice_message),
                                )
                            }

                            is ItemEditorScreenParams.Source.Catalog -> {
                                AlertDialogState.deleteAlert(
                                    context = context,
                                    title = context.getString(R.string.item_editor_delete_catalog_title),
                                    message = context.getString(R.string.item_editor_delete_catalog_message),
                                )
                            }

                            else -> throw NoWhenBranchMatchedException()
                        }
                        result
                    } else null,
                )

            // Emitting to a MutableStateFlow does not suspend, and a state equal to the current
            // one reaches no collector.
            itemEditorSubject.emit(contentVm)
        }.launchIn(viewModelScope)
    }

    /**
     * UI actions are forwarded unchanged, and the resulting state comes back through the collector
     * set up in init.
     */
    override fun dispatch(action: com.zenridor.common.utils.redux.Action) {
        store.dispatch(action)
    }
}
