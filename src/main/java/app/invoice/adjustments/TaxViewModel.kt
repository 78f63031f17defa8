/*
 * Holds the taxes sheet's store, its screen state and two event streams. The init block resolves
 * the store and an EmptyState mapper from a dependency scope, starts state saving and epics on
 * that store, then maps each store state into screenState. Each action passed to dispatch runs
 * through a new TaxEpic, which may emit on taxEvents or resetEvents before handing the action to
 * the store.
 */
package app.invoice.adjustments

import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.domain.invoices.entity.invoice.Tax
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.sheet.EmptyState
import app.checkout.sheet.TaxesSheetState
import invoice.editor.TaxStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import java.math.BigDecimal

class TaxViewModel(savedStateHandle: SavedStateHandle
)
  : ViewModel(),
    InputFocusDispatcher by InputFocusDispatcher(),
    ActionDispatcher {

  val store: TaxStore
  val screenState: MutableStateFlow<TaxesSheetState>
  /**
   * Built with no replay, so only collectors active at emit time get the tax, or null when its
   * percentValue was not positive.
   */
  val taxEvents: MutableSharedFlow<Tax?>
  val resetEvents: MutableSharedFlow<Unit>

  init {
    // The watcher and the dependency scope are released with the view model.
    val scopeLazy = viewModelKoinScope(refWatcher().value)
    store = scopeLazy
      .value
      .get<TaxStore> { parametersOf(this@TaxViewModel) }
    val sheetDependencies = scopeLazy
      .value
      .get<EmptyState>()
    // Placeholder state shown until the mapped store state emits its first value.
    screenState =
      MutableStateFlow(TaxesSheetState(true,
        BigDecimal.ZERO,
        ""))
    taxEvents =
      MutableSharedFlow()
    resetEvents =
      MutableSharedFlow()
    // Both calls use the store resolved above, so they must stay after its assignment.
    launchStateSaving(savedStateHandle, store)
    store.registerEpics(viewModelScope)
    // Runs until viewModelScope is cancelled, replacing the placeholder with each mapped state.
    store.state
      .map(sheetDependencies::map)
      .onEach(screenState::emit)
      .launchIn(viewModelScope)
  }

  /**
   * Returns without waiting; each call launches its own coroutine in viewModelScope, cancelled
   * when the view model is cleared.
   */
  override fun dispatch(action: Action) {
    viewModelScope.launch {
      TaxEpic(action,
        this@TaxViewModel)()
    }
  }

}
