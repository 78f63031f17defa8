package app.prilaro

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.invoice.editor.EditorStore
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.feature.prilaro.api.PrilaRoScreenParams
import editorui.InvoiceEditorFormatters
import editorui.InvoiceEditorState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.parameter.parametersOf

/**
 * Screen view model that owns the editor store and exposes the mapped UI state.
 */
internal class PrilaRoViewModel(
    params: PrilaRoScreenParams,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), NavigationDispatcher by NavigationDispatcher(), ActionDispatcher {

    internal val formatters: InvoiceEditorFormatters
    private val store: EditorStore
    internal val uiState: MutableStateFlow<InvoiceEditorState>

    init {
        // The watcher closeable is added before the scope one, so it is registered even if scope
        // creation fails below.
        val watcherLazy = lazy(LazyThreadSafetyMode.NONE, RefWatcherProvider)
        addCloseable(RefWatcherCloseable(watcherLazy, this, 0))
        val watcher: RefWatcher = watcherLazy.value
        // Creating the scope also registers its closeable on this view model, so it closes when
        // the view model is cleared.
        val scope = lazy(LazyThreadSafetyMode.NONE, DependencyResolver(this, watcher, 0))
        formatters = scope.value.get<InvoiceEditorFormatters>()
        // The store receives viewModelScope so its work is cancelled with the view model.
        store = scope.value.get<EditorStore> { parametersOf(viewModelScope) }
        // uiState starts from the default state and must exist before the collector below starts
        // writing to it.
        uiState = MutableStateFlow(InvoiceEditorState())
        // Saved state is hooked up before epics run and before the state is collected, using the
        // screen params.
        launchStateSaving(savedStateHandle, store) { params }
        store.registerEpics(viewModelScope)
        // Every store state emission is mapped to UI state on viewModelScope.
        store.state.onEach(PrilaRoStateUpdater(this)::invoke).launchIn(viewModelScope)
    }

    /**
     * UI actions go straight to the store.
     */
    override fun dispatch(action: Action) {
        store.dispatch(action)
    }
}
