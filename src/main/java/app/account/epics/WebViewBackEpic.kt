/*
 * On a back action, detaches the global web view from the screen first, then dispatches back
 * navigation through the owner.
 */
package app.account.epics

import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.common.utils.webview.WebViewGlobal

class WebViewBackEpic(
    val owner: NavigateBackOwner,
) {
    suspend fun invoke(value: NavigateBackAction) {
        WebViewGlobal.detachFromScreen()

        owner.navigationDispatcher.dispatch(Route.back)
    }
}
