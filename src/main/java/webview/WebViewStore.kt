/*
 * A Store over WebViewState, built from a holder, reducer and epics, adding nothing.
 */
package webview

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Middleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.common.utils.redux.Store

class WebViewStore(
    holder: StateHolder<WebViewState>,
    reducer: (WebViewState, Action) -> WebViewState,
    epics: List<Middleware<WebViewState>>,
) : Store<WebViewState>(holder, reducer, epics)
