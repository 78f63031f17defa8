/*
 * Fills the screen with a ConstraintLayout and hands all content to ItemEditorLayout inside its
 * scope, passing the state, dispatcher and focus requester through unchanged.
 */
package app.itemeditor

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.constraintlayout.compose.ConstraintLayout
import com.zenridor.common.utils.redux.ActionDispatcher

@Composable
fun ItemEditorScreen(
    state: ItemEditorScreenState,
    dispatch: ActionDispatcher,
    focusRequester: FocusRequester,
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        ItemEditorLayout(state, dispatch, focusRequester)
    }
}
