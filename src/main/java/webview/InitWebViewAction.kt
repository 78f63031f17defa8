/*
 * Carries the screen's params so the reducer can build the page state.
 */
package webview

import com.zenridor.common.utils.redux.Action
import com.zenridor.feature.webview.api.WebViewScreenParams

class InitWebViewAction(val params: WebViewScreenParams) : Action
