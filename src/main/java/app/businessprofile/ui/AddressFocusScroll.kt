/*
 * Scrolls to the bottom offset, scrollState.maxValue, once called with isFocused true.
 */
package app.businessprofile.ui

import androidx.compose.foundation.ScrollState

suspend fun AddressFocusScroll(isFocused: Boolean, scrollState: ScrollState) {
    return scrollIntoFocus(scrollState, isFocused, scrollState.maxValue)
}
