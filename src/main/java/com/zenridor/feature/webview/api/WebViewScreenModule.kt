/*
 * Koin annotation module whose generated module is exposed as webViewScreenModule.
 */
package com.zenridor.feature.webview.api

import org.koin.core.annotation.Module

@Module
class WebViewScreenModule
