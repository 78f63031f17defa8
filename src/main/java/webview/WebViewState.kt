/*
 * Parcelable page state: an address, a title and an optional back-address prefix.
 */
package webview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The page the web page screen shows, under [title]. Once the page goes to an address starting
 * with [navigateBackUrl], the screen closes.
 */
@Parcelize
data class WebViewState(
    val url: String = "",
    val title: String = "",
    val navigateBackUrl: String? = null,
) : Parcelable {

    /**
     * A null prefix never matches. Prefix "done" matches "done/1" but not "undone".
     */
    fun isNavigateBackUrl(address: String): Boolean =
        navigateBackUrl != null && address.startsWith(navigateBackUrl)
}
