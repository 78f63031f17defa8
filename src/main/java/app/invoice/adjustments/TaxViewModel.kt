package app.invoice.adjustments

import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.domain.invoices.entity.invoice.Tax
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prilaro.CloseableLazy
import app.prilaro.DependencyResolver
import app.prilaro.epic.TransformingFlow
import app.checkout.sheet.EmptyState
import app.checkout.sheet.TaxesSheetState
import invoice.editor.TaxStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import java.math.BigDecimal

/**
 * Owns the tax store and exposes its mapped screen state plus two one-off event streams; actions
 * go through TaxEpic.
 */
class TaxViewModel(savedStateHandle: SavedStateHandle
)
  : ViewModel(),
    InputFocusDispatcher by InputFocusDispatcher(),
    ActionDispatcher {

  val store: TaxStore
  val screenState: MutableStateFlow<TaxesSheetState>
  val taxEvents: MutableSharedFlow<Tax?>
  val resetEvents: MutableSharedFlow<Unit>

  init {
    val refWatcherLazy = lazy(
      LazyThreadSafetyMode.NONE,
      RefWatcherProvider.refWatcherFactoryAlt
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
      .get<TaxStore> { parametersOf(this@TaxViewModel) }
    val sheetDependencies = scopeLazy
      .value
      .get<EmptyState>()
    // Placeholder state shown until TransformingFlow emits its first mapped value.
    screenState =
      MutableStateFlow(TaxesSheetState(true,
        BigDecimal.ZERO,
        ""))
    // No replay and no buffer: emit suspends until collectors take the event, and events sent with
    // no collector are lost.
    taxEvents =
      MutableSharedFlow()
    resetEvents =
      MutableSharedFlow()
    launchStateSaving(savedStateHandle, store)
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
      TaxEpic(action,
        this@TaxViewModel)()
    }
  }

}
