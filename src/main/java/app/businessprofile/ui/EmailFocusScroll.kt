/*
 * Scrolls fully down to scrollState.maxValue when called with isFocused true.
 */
package app.businessprofile.ui

import androidx.compose.foundation.ScrollState

suspend fun EmailFocusScroll(isFocused: Boolean, scrollState: ScrollState) {
    return scrollIntoFocus(scrollState, isFocused, scrollState.maxValue)
}
