/*
 * Parcelable arguments for the web view screen, where navigateBackUrl is optional and defaults to
 * null.
 */
package com.zenridor.feature.webview.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebViewScreenParams(
    val url: String,
    val title: String,
    val navigateBackUrl: String? = null,
) : Parcelable
