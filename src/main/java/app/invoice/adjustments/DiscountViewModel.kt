package app.invoice.adjustments

import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.domain.invoices.entity.invoice.Discount
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prilaro.CloseableLazy
import app.prilaro.DependencyResolver
import app.prilaro.epic.TransformingFlow
import app.checkout.sheet.DiscountSheetState
import app.checkout.sheet.SheetDependencies
import invoice.editor.DiscountStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import java.math.BigDecimal

/**
 * Owns the discount store and exposes its mapped screen state plus two one-off event streams;
 * actions go through DiscountEpic.
 */
class DiscountViewModel(savedStateHandle: SavedStateHandle
)
  : ViewModel(),
    InputFocusDispatcher by InputFocusDispatcher(),
    ActionDispatcher {

  val store: DiscountStore
  val screenState: MutableStateFlow<DiscountSheetState>
  val discountEvents: MutableSharedFlow<Discount?>
  val resetEvents: MutableSharedFlow<Unit>

  init {
    val refWatcherLazy = lazy(
      LazyThreadSafetyMode.NONE,
      RefWatcherProvider.refWatcherFactory
    )
    // Registered as a closeable so the lazy RefWatcher is released when the view model is cleared.
    addCloseable(CloseableLazy(refWatcherLazy, this))
    // Forced here because the dependency scope below needs the RefWatcher.
    val refWatcher: RefWatcher = refWatcherLazy.value
    // Dependencies are resolved from a scope bound to this view model
    val scopeLazy = lazy(LazyThreadSafetyMode.NONE) {
      DependencyResolver(this, refWatcher)
    }
    // The store receives this view model as a parameter, so it is created before the flows below
    // exist.
    store = scopeLazy
      .value
      .get<DiscountStore> { parametersOf(this@DiscountViewModel) }
    val sheetDependencies = scopeLazy
      .value
      .get<SheetDependencies>()
    // Placeholder state shown until TransformingFlow emits its first mapped value.
    screenState =
      MutableStateFlow(DiscountSheetState(true,
        "",
        "",
        "",
        BigDecimal.ZERO
      ))
    // No replay and no buffer: emit suspends until collectors take the event, and events sent with
    // no collector are lost.
    discountEvents =
      MutableSharedFlow()
    resetEvents =
      MutableSharedFlow()
    launchStateSaving(savedStateHandle, store)
    // Epics are bound to viewModelScope and stop when the view model is cleared.
    store.registerEpics(viewModelScope)
    TransformingFlow(store.state, sheetDependencies)
      .onEach(screenState::emit)
      .launchIn(viewModelScope)
  }

  /**
   * Each action is handled in its own coroutine, so two quick dispatches are not guaranteed to
   * reach the store in call order.
   */
  override fun dispatch(action: Action) {
    viewModelScope.launch {
      DiscountEpic(action,
        this@DiscountViewModel)()
    }
  }

}
