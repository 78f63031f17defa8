/*
 * Runs the web page screen over a WebViewStore taken from the view model's Koin scope. It seeds
 * the state from the screen params, exposes the store state as is, and forwards actions to the
 * store.
 */
package webview.presenter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.feature.webview.api.WebViewScreenParams
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.parameter.parametersOf
import webview.InitWebViewAction
import webview.WebViewState
import webview.WebViewStore

/**
 * View model of the web page screen: its store holds the page from the screen's params, and the
 * back navigation of its epic reaches the screen through this view model.
 */
class WebViewViewModel(
    params: WebViewScreenParams,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), NavigationDispatcher by NavigationDispatcher(), ActionDispatcher {

    private val store: WebViewStore

    init {
        val scope = viewModelKoinScope(refWatcher().value).value
        // Only this view model goes to the store, for its epics' navigation; params reach the
        // state through InitWebViewAction.
        store = scope.get { parametersOf(this@WebViewViewModel) }
        // A new screen gets its state from the init action; a restored screen keeps its saved
        // state.
        launchStateSaving(savedStateHandle, store) { InitWebViewAction(params) }
        // Epics are registered after state saving, so they start over the seeded or restored
        // state.
        store.registerEpics(viewModelScope)
    }

    /**
     * No mapping to a screen state: the screen reads WebViewState directly.
     */
    val state: StateFlow<WebViewState> get() = store.state

    override fun dispatch(action: Action) {
        store.dispatch(action)
    }
}
