/*
 * Forwards each value from an upstream flow to `delegate`, and the constructor's `caseIndex` fixes
 * which rule applies for the collector's lifetime. Most cases are type filters: a value goes
 * through unchanged only if it is an instance of one class, and anything else is dropped. The
 * other cases cast the value and then either map it, wrap it, or pull out a nullable field,
 * emitting nothing when that field is null. Those casting cases throw `ClassCastException` when
 * the value has another type. Emissions reach the delegate in upstream order, with at most one per
 * input.
 */
package app.flow3

import app.businessprofile.ClearCacheAction
import app.businessprofile.CloseAction
import app.businessprofile.NoOpAction
import app.businessprofile.RefreshAction
import app.businessprofile.ShareUriAction
import app.businessprofile.SyncAction
import app.catalog.state.CatalogState
import app.catalog.state.CatalogStateUpdate
import app.catalog.state.CatalogSearchAction
import app.catalog.state.SelectItemAction
import app.invoice.data.EmbeddedInvoiceEntity
import app.invoice.mapper.InvoiceMapper
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.domain.invoices.entity.invoice.Invoice
import prilaro.state.ConfirmDeleteAction
import prilaro.state.InitAction
import prilaro.state.InvoiceItemAction
import sytatro.redux.DismissAction
import sytatro.redux.InvoiceLoadedAction
import sytatro.redux.SytaTroEvent
import sytatro.redux.SytaTroRequest
import sytatro.redux.SytaTroState
import sytatro.redux.SytaTroUpdate
import sytatro.redux.NavigationResultAction
import kotlinx.coroutines.flow.FlowCollector
import paging.PagingUtils
import paging.ScrollState
import ui.constraints.PackedSize
import ui.layout.Dimensions
import ui.layout.FixedDimension
import ui.layout.Size

/**
 * Every index from 0 to 28 has its own branch, and any other value, including negatives, uses the
 * `ConfirmDeleteAction` filter at the end.
 */
class SwitchingFlowCollector(
    val delegate: FlowCollector<Any?>,
    val caseIndex: Int
) : FlowCollector<Any?> {

    /**
     * Suspends for as long as `delegate.emit` suspends, so a slow delegate slows the upstream
     * flow.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val packedSize = value as PackedSize

                val result = CloudUserDataRepository.fixedSizeSource.let {
                    // A zero width or height means no size is emitted at all, even if the other
                    // side is fixed.
                    if (packedSize.width != 0 && packedSize.height != 0) {
                        // Each side is handled on its own. For example, width 120 with a fixed
                        // width and height 40 without one gives `Size(FixedDimension(120),
                        // Dimensions.automatic)`.
                        Size(
                            width = if (packedSize.hasFixedWidth) FixedDimension(packedSize.width) else Dimensions.automatic,
                            height = if (packedSize.hasFixedHeight) FixedDimension(packedSize.height) else Dimensions.automatic
                        )
                    } else {
                        null
                    }
                }
                if (result != null) {
                    delegate.emit(result)
                }
            }
            1 -> {
                // Cases 1 and 5 apply the same filter.
                if (value is SytaTroRequest) {
                    delegate.emit(value)
                }
            }
            2 -> {
                if (value is NavigationResultAction) {
                    delegate.emit(value)
                }
            }
            3 -> {
                if (value is DismissAction) {
                    delegate.emit(value)
                }
            }
            4 -> {
                // This does not check the type first, so any input other than an `Invoice` throws
                // instead of being skipped.
                delegate.emit((value as Invoice).let { invoice ->
                    InvoiceLoadedAction(invoice)
                })
            }
            5 -> {
                if (value is SytaTroRequest) {
                    delegate.emit(value)
                }
            }
            6 -> {
                if (value is SytaTroEvent) {
                    delegate.emit(value)
                }
            }
            // A state whose `invoice` is null is dropped. Case 9 does the same thing.
            7 -> {
                (value as SytaTroState).invoice?.let {
                    delegate.emit(it)
                }
            }
            8 -> {
                if (value is SytaTroUpdate) {
                    delegate.emit(value)
                }
            }
            9 -> {
                (value as SytaTroState).invoice?.let {
                    delegate.emit(it)
                }
            }
            10 -> {
                // A null entity is not dropped. It reaches the delegate as null, and this is the
                // only case that can emit null.
                val result = (value as EmbeddedInvoiceEntity?)?.let { InvoiceMapper.fromEntity(it) }
                delegate.emit(result)
            }
            11 -> {
                // Cases 11, 22 and 28 all pass only `NavigateBackAction`.
                if (value is NavigateBackAction) {
                    delegate.emit(value)
                }
            }
            12 -> {
                if (value is NoOpAction) {
                    delegate.emit(value)
                }
            }
            13 -> {
                (value as ShareUriAction).uri?.let {
                    delegate.emit(it)
                }
            }
            14 -> {
                if (value is ClearCacheAction) {
                    delegate.emit(value)
                }
            }
            15 -> {
                if (value is SyncAction) {
                    delegate.emit(value)
                }
            }
            16 -> {
                if (value is ShareUriAction) {
                    delegate.emit(value)
                }
            }
            17 -> {
                if (value is RefreshAction) {
                    delegate.emit(value)
                }
            }
            18 -> {
                if (value is CloseAction) {
                    delegate.emit(value)
                }
            }
            19 -> {
                // Casts with no type check first, then emits the whole `CatalogState` only when
                // `searchState` is set.
                if ((value as CatalogState).searchState != null) {
                    delegate.emit(value)
                }
            }
            20 -> {
                if (value is SelectItemAction) {
                    delegate.emit(value)
                }
            }
            21 -> {
                if (value is CatalogSearchAction) {
                    delegate.emit(value)
                }
            }
            22 -> {
                if (value is NavigateBackAction) {
                    delegate.emit(value)
                }
            }
            23 -> {
                if (value is CatalogStateUpdate) {
                    delegate.emit(value)
                }
            }
            24 -> {
                // The lambda returns its argument unchanged, so the only mapping is whatever
                // `PagingUtils.mapState` does. Case 25 is the same.
                delegate.emit(PagingUtils.mapState(value as ScrollState) { state ->
                    state
                })
            }
            25 -> {
                delegate.emit(PagingUtils.mapState(value as ScrollState) { value2 ->
                    value2
                })
            }
            26 -> {
                if (value is InitAction) {
                    delegate.emit(value)
                }
            }
            27 -> {
                if (value is InvoiceItemAction) {
                    delegate.emit(value)
                }
            }
            28 -> {
                if (value is NavigateBackAction) {
                    delegate.emit(value)
                }
            }
            else -> {
                // Also reached by any `caseIndex` above 28 or below 0.
                if (value is ConfirmDeleteAction) {
                    delegate.emit(value)
                }
            }
        }
    }
}
