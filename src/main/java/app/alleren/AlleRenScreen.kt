/*
 * Lays out the AlleRen screen at full size in a ConstraintLayout. It passes the state, the
 * dispatcher and the focus requester to AlleRenContent, along with a scroll state it creates. A
 * separate suspend helper waits half a second and then animates a given scroll state to a
 * position, but only when asked.
 */
package app.alleren

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.constraintlayout.compose.ConstraintLayout
import com.zenridor.common.utils.redux.ActionDispatcher
import kotlinx.coroutines.delay

@Composable
fun AlleRenScreen(
    state: AlleRenScreenState,
    dispatch: ActionDispatcher,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    ConstraintLayout(
        modifier = modifier
                .fillMaxSize()
    ) {
        AlleRenContent(
            state = state,
            dispatch = dispatch,
            focusRequester = focusRequester,
            scrollState = scrollState,
        )
    }
}

suspend fun scrollAfterDelay(scrollState: ScrollState, shouldScroll: Boolean, position: Int) {
    // Must be called from a coroutine. The 500 ms wait happens even when shouldScroll is false.
    delay(500L)
    if (shouldScroll) {
        scrollState.animateScrollTo(position)
    }
}
