/*
 * Uses the same midpoint target as the name field: integer division turns a maxValue of 801 into
 * 400.
 */
package app.businessprofile.ui

import androidx.compose.foundation.ScrollState

suspend fun PhoneFocusScroll(isFocused: Boolean, scrollState: ScrollState) {
    return scrollIntoFocus(scrollState, isFocused, scrollState.maxValue / 2)
}
