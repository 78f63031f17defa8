package preview2

import com.zenridor.common.utils.redux.Action

/**
 * The preview WebView shows the invoice: it is made visible (WebViewGlobal.showWebView).
 */
object ResendCodeAction : Action

/**
 * The preview WebView is hidden again (WebViewGlobal.hideWebView).
 */
object DismissDialogAction : Action
