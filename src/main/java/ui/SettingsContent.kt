/*
 * Shows a web page below an app bar and turns every way of leaving it into a NavigateBackAction.
 * The app bar's back button, the system back and a page navigation to the state's back address all
 * dispatch it. The WebView is built once in the AndroidView factory. Later states reach it only
 * through update, which reloads when the address changes, and through the updated state holder
 * that the link callback reads.
 */
package ui

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.NavigateBackAction
import webview.WebViewState

/**
 * The web page screen: an app bar with [state]'s title and a back button over the page at its
 * address. The page is closed (by [NavigateBackAction] to [onDispatch]) from the back button, the
 * system back, or when the page goes to the state's navigate-back address.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun SettingsContent(
    state: WebViewState,
    onDispatch: (Action) -> Unit,
) {
    // rememberUpdatedState lets the WebViewClient, created once in factory, read the newest
    // state's back address rather than the one captured at creation.
    val currentState = rememberUpdatedState(state)
    // While this composable is shown, it takes the system back gesture.
    BackHandler { onDispatch(NavigateBackAction) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        Appbar(
            AppbarState(
                title = state.title,
                leftButton = AppbarState.Button.back { onDispatch(NavigateBackAction) },
            ),
        )
        // weight(1f) gives the page all the height the app bar leaves.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            factory = { context ->
                WebView(context).apply {
                    // Pages need JavaScript to run; the lint warning for it is suppressed on the
                    // function.
                    settings.javaScriptEnabled = true
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                            // Checked against each navigation the page starts; e.g. with back
                            // prefix "done", a move to "done/1" closes the screen.
                            val isBack = currentState.value.isNavigateBackUrl(request.url.toString())
                            if (isBack) onDispatch(NavigateBackAction)
                            // Returning true stops the WebView from loading the back address; any
                            // other address loads as usual.
                            return isBack
                        }
                    }
                }
            },
            update = { webView ->
                // Loads the state's address once it is known, and again only when it changes.
                if (state.url.isNotEmpty() && webView.tag != state.url) {
                    // The tag is set before loading, so the next update sees this address as
                    // loaded and does not load it twice.
                    webView.tag = state.url
                    webView.loadUrl(state.url)
                }
            },
        )
    }
}
