/*
 * Calls the page's window.previewInvoice with the given text spliced in as raw JavaScript,
 * discarding any result.
 */
package com.zenridor.common.utils.webview

import android.util.Log
import android.webkit.WebView

fun WebView.loadPreview(previewInvoice: String) {
    val js = "window.previewInvoice($previewInvoice);"

    Log.d("LaunchedEffect", "evaluateJavascript: ${previewInvoice}")
    this.evaluateJavascript(js, null)
}
