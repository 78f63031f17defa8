/*
 * Scrolls to half of maxValue on focus, so a maxValue of 800 gives 400.
 */
package app.businessprofile.ui

import androidx.compose.foundation.ScrollState

suspend fun NameFocusScroll(isFocused: Boolean, scrollState: ScrollState) {
    return scrollIntoFocus(scrollState, isFocused, scrollState.maxValue / 2)
}
