/*
 * A WebView that carries a preview-ready flag, two load-time counters and an archive flag, and
 * loads a fixed preview page when given an empty URL.
 */
package com.zenridor.common.utils.webview

import android.content.Context
import android.util.Log
import android.webkit.WebView
import java.util.concurrent.atomic.AtomicBoolean

class CustomWebView(context: Context) : WebView(context) {

    var isPreviewReady = AtomicBoolean(false)

    val pageLoadTimeCounter = WebViewTimeCounter()
    val previewLoadTimeCounter = WebViewTimeCounter()

    var isLoadedFromArchive = true

    /**
     * The log shows the URL as requested, so an empty URL is logged as empty.
     */
    override fun loadUrl(url: String) {
        if (url.isEmpty())
            super.loadUrl("https://static.example/preview/index.html")
        else
            super.loadUrl(url)

        Log.d("PreviewScreenUI", "url: $url")
    }
}
