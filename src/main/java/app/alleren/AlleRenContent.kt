/*
 * Lays out the client editor inside a ConstraintLayout. A scrolling column is pinned between the
 * top of the parent and the top of the save button, and the save button is pinned to the bottom.
 * Every control reports through dispatch, and the screen state supplies the titles, texts, errors
 * and whether deletion is offered.
 */
package app.alleren

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.garvitro.CloseScreenAction
import app.garvitro.SaveClientAction
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.stylekit.controls.CornerButton
import com.zenridor.common.stylekit.controls.input.InputGroup
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.common.utils.redux.ShowDeleteDialogAction
import com.zenridor.common.utils.redux.invoke

/**
 * The client editor: the name with the contact import, the contact fields and the delete button
 * scroll above the save button, which stays at the bottom. Each group's errors show under it.
 */
@Composable
fun ConstraintLayoutScope.AlleRenContent(
    state: AlleRenScreenState,
    dispatch: ActionDispatcher,
    focusRequester: FocusRequester,
    scrollState: ScrollState,
) {
    // Two references: content for the scrolling column, and save for the button that the column
    // must end above.
    val (content, save) = createRefs()
    Column(
        modifier = Modifier
            .constrainAs(content) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The fields scroll in the space above the save button, never under it.
                bottom.linkTo(save.top)
                // fillToConstraints makes the column exactly as tall as the space between its top
                // and bottom links, which gives verticalScroll a bounded height to scroll within.
                height = Dimension.fillToConstraints
            }
            .verticalScroll(scrollState),
    ) {
        Appbar(
            AppbarState(
                title = state.title,
                leftButton = AppbarState.Button.close {
                    dispatch(CloseScreenAction)
                    dispatch(NavigateBackAction)
                },
            ),
        )
        // listOfNotNull drops absent errors, so with no client error the group gets an empty list.
        InputGroup(modifier = Modifier.padding(16.dp), errors = listOfNotNull(state.clientError)) {
            ClientSectionContent(state, dispatch, focusRequester, scrollState)
        }
        // Phone, e-mail and address errors are shown together under one group, in that order; any
        // null is left out.
        InputGroup(
            modifier = Modifier.padding(horizontal = 16.dp),
            errors = listOfNotNull(state.phoneError, state.emailError, state.addressError),
        ) {
            ContactFieldsContent(state, dispatch, scrollState)
        }
        // The delete button only appears when the state allows it, and tapping it asks for a
        // delete dialog rather than deleting.
        if (state.hasDeleteButton) {
            TextButton(
                onClick = { dispatch(ShowDeleteDialogAction) },
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
            ) {
                // A missing text shows as an empty string instead of failing.
                Text(text = state.deleteButtonText.orEmpty(), color = MaterialTheme.colorScheme.error)
            }
        }
    }
    // Pinned to the parent's bottom and both sides, outside the scrolling column, so it stays
    // visible however far the fields scroll.
    CornerButton(
        text = state.saveButtonText.orEmpty(),
        modifier = Modifier
            .constrainAs(save) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            .padding(16.dp)
            .fillMaxWidth(),
        onClick = { dispatch(SaveClientAction) },
    )
}
