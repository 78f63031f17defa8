/*
 * Wires the invoice editor screen. It takes a view-model Koin scope, pulls the formatters and an
 * EditorStore from it, and starts state saving and the store's epics. Every store state is then
 * piped through PrilaRoStateUpdater into uiState. Dispatched actions go to the store unchanged,
 * and navigation calls are delegated to a NavigationDispatcher instance.
 */
package app.prilaro

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.invoice.editor.EditorStore
import app.invoice.editor.LoadInvoiceAction
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.feature.prilaro.api.PrilaRoScreenParams
import editorui.InvoiceEditorFormatters
import editorui.InvoiceEditorState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.parameter.parametersOf

internal class PrilaRoViewModel(
    params: PrilaRoScreenParams,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), NavigationDispatcher by NavigationDispatcher(), ActionDispatcher {

    internal val formatters: InvoiceEditorFormatters
    private val store: EditorStore
    internal val uiState: MutableStateFlow<InvoiceEditorState>

    init {
        // The watcher and the scope are released with the view model; the scope closes when the
        // view model is cleared.
        val scope = viewModelKoinScope(refWatcher().value)
        formatters = scope.value.get<InvoiceEditorFormatters>()
        // The store receives this view model (its route dispatcher) and the params, which its epics
        // read.
        store = scope.value.get<EditorStore> { parametersOf(this@PrilaRoViewModel, params) }
        // Must be assigned before the collector below starts, since the updater writes into it; it
        // holds a default state until the first store emission.
        uiState = MutableStateFlow(InvoiceEditorState())
        // The lambda supplies a LoadInvoiceAction for params.invoiceId; when it runs is left to
        // launchStateSaving.
        launchStateSaving(savedStateHandle, store) { LoadInvoiceAction(params.invoiceId) }
        store.registerEpics(viewModelScope)
        // Collection runs in viewModelScope, so it stops when the view model is cleared.
        store.state.onEach(PrilaRoStateUpdater(this)::invoke).launchIn(viewModelScope)
    }

    override fun dispatch(action: Action) {
        store.dispatch(action)
    }
}
