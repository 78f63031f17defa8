/*
 * Hosts the profile form in a full-size ConstraintLayout on the theme background and owns the
 * single ScrollState handed to BusinessProfileContent. scrollIntoFocus is the helper that every
 * focus-scroll function shown here goes through, waiting before it animates.
 */
package app.businessprofile.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.constraintlayout.compose.ConstraintLayout
import com.zenridor.common.utils.redux.ActionDispatcher
import kotlinx.coroutines.delay

@Composable
fun ProfileFormContent(
    state: BusinessProfileScreenState,
    dispatch: ActionDispatcher,
) {
    // The ScrollState is remembered, so the scroll position survives recomposition of this
    // content.
    val scrollState = rememberScrollState()
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background, RectangleShape)
    ) {
        BusinessProfileContent(
            scrollState = scrollState,
            state = state,
            dispatcher = dispatch)
    }
}

// After a short delay, scrolls to the given offset if the field is focused.
suspend fun scrollIntoFocus(
    scrollState: ScrollState,
    isFocused: Boolean,
    offset: Int,
) {
    // The 500 ms wait runs even when unfocused, and isFocused is the value given at call time,
    // never re-read after the wait.
    delay(500)
    if (isFocused) {
        scrollState
            .animateScrollTo(offset)
    }
}
