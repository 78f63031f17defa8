package com.zenridor.feature.webview.api

/**
 * Empty holder class; webViewScreenModule is its Koin module, generated from it.
 */
class WebViewScreenModule
