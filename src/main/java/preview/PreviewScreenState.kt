/*
 * Preview screen state. Defaults give a loading placeholder, a hidden WebView, no spinner, no
 * button text and a non-share button.
 */
package preview

import com.zenridor.common.stylekit.controls.PlaceholderState

data class PreviewScreenState(
    val placeholderState: PlaceholderState = PlaceholderState.loading(),
    val buttonText: String? = null,
    val isButtonShare: Boolean = false,
    val isShowLoading: Boolean = false,
    val isShowWebView: Boolean = false,
    val invoiceString: String = ""
    )
