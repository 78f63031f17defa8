/*
 * Builds the page state from InitWebViewAction's params and replaces any earlier state; every
 * other action leaves the state as it is.
 */
package webview

import com.zenridor.common.utils.redux.Action

object WebViewReducer : (WebViewState, Action) -> WebViewState {

    override fun invoke(state: WebViewState, action: Action): WebViewState = when (action) {
        is InitWebViewAction -> WebViewState(action.params.url, action.params.title, action.params.navigateBackUrl)
        else -> state
    }
}
