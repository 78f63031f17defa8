/*
 * Draws the invoice preview as an app bar with a close button, a shared WebView with a spinner
 * over it, and a bottom action button. State fields drive the screen: a change in invoiceString
 * loads the template again, isShowWebView sets the WebView's visibility and isShowLoading shows
 * the spinner. When AndroidView first creates the view, the factory wires WebViewGlobal's
 * callbacks to dispatch store actions. Loading and visibility events from the WebView therefore
 * come back as actions rather than changing this composable directly.
 */
package preview

import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import android.view.ViewGroup
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.stylekit.controls.CornerButton
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.HidePreviewLoading
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.common.utils.redux.ShowPreviewLoading
import com.zenridor.common.utils.redux.invoke
import com.zenridor.common.utils.webview.WebViewGlobal
import preview2.DismissDialogAction
import preview2.ResendCodeAction

@Composable
fun PreviewScreen(
    state: PreviewScreenState,
    dispatch: ActionDispatcher,
    onShareClick: () -> Unit
) {
    // Null until the AndroidView factory stores the view. Because composition reads this state on
    // the next line, setting it in the factory triggers a recomposition that applies the first
    // visibility.
    val webView = remember {
        mutableStateOf<WebView?>(null)
    }
    // This runs on every recomposition instead of in an AndroidView update block. INVISIBLE keeps
    // the view's layout space, unlike GONE, so the spinner stays centred in the same area.
    webView.value?.visibility = if (state.isShowWebView) View.VISIBLE else View.INVISIBLE
    // The scope is tied to this composition and handed to WebViewGlobal in the factory. Any
    // coroutines launched in it are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Restarts whenever invoiceString changes and hands the new invoice to the shared WebView.
    LaunchedEffect(state.invoiceString) {
        WebViewGlobal.loadPreview(state.invoiceString)
    }
    Column(modifier = Modifier.fillMaxSize()) {
        // Close dispatches NavigateBackAction, the same action the bottom button sends when it is
        // not in share mode.
        Appbar(
            state = AppbarState(
                leftButton = AppbarState.Button.close { dispatch(NavigateBackAction) }
            )
        )
        // weight(1f) gives this area only the height left after the app bar and bottom button are
        // measured. With fillMaxSize alone, the button would be pushed off screen.
        Column(modifier = Modifier.fillMaxSize().weight(1f)) {
            // Box stacks its children, so the spinner declared after the WebView is drawn centred
            // on top of it.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The created WebView is kept so its visibility can follow the state
                AndroidView(
                    factory = { context ->
                        // The shared WebView that holds the template; it reports loading and
                        // showing through the store. It leaves the screen it was on before.
                        WebViewGlobal.scope = scope
                        WebViewGlobal.showLoading = { dispatch(ShowPreviewLoading) }
                        WebViewGlobal.hideLoading = { dispatch(HidePreviewLoading) }
                        WebViewGlobal.showWebView = { dispatch(ResendCodeAction) }
                        WebViewGlobal.hideWebView = { dispatch(DismissDialogAction) }
                        WebViewGlobal.actualInstance(context)
                            .also { (it.parent as? ViewGroup)?.removeView(it) }
                            .also { webView.value = it }
                    },
                    modifier = Modifier.fillMaxSize()
                )
                if (state.isShowLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(36.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
        // The opaque background keeps the button bar visually separate from the web content above.
        Box(
            modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.CenterStart
        ) {
            // A null buttonText shows an empty label rather than hiding the button.
            CornerButton(
                text = state.buttonText ?: "",
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                onClick = remember(state, onShareClick, dispatch) {
                    // A saved invoice is shared from here; otherwise the button leaves the preview.
                    { if (state.isButtonShare) onShareClick() else dispatch(NavigateBackAction) }
                }
            )
        }
    }
}
