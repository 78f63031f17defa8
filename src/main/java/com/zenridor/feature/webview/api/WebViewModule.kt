package com.zenridor.feature.webview.api

import org.koin.ksp.generated.module

// Koin module generated for WebViewScreenModule
val webViewScreenModule = WebViewScreenModule().module
