/*
 * Lays out the item editor inside a ConstraintLayout. One scrolling column holds the app bar, the
 * fields, the totals and extra controls, and a save button is constrained below it, outside the
 * scroll. Every control only dispatches an action; what appears comes from ItemEditorScreenState,
 * and focusRequester is passed on to the field content.
 */
package app.itemeditor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.itemeditor.epics.CloseScreenAction
import app.itemeditor.epics.SaveItemAction
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.stylekit.controls.CornerButton
import com.zenridor.common.stylekit.controls.RoundedButton
import com.zenridor.common.stylekit.controls.Switcher
import com.zenridor.common.stylekit.controls.input.InputGroup
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.common.utils.redux.ShowDeleteDialogAction
import com.zenridor.common.utils.redux.invoke
import prilaro.state.OpenDiscountEditorAction
import prilaro.state.ToggleTaxAction

/**
 * The item editor: the app bar and the fields scroll above the save button, which stays at the
 * bottom. The name's error shows under its group.
 */
@Composable
fun ConstraintLayoutScope.ItemEditorLayout(
    state: ItemEditorScreenState,
    dispatch: ActionDispatcher,
    focusRequester: FocusRequester,
) {
    // Two references: the scrolling content and the save button that the content must end above.
    val (content, save) = createRefs()
    Column(
        modifier = Modifier
            .constrainAs(content) {
                ItemEditorConstraints.Start(this)
                // The fields scroll in the space above the save button, never under it.
                bottom.linkTo(save.top)
                // fillToConstraints sets the column's height to exactly the span up to the button,
                // which gives verticalScroll a bounded height to scroll within.
                height = Dimension.fillToConstraints
            }
            .verticalScroll(rememberScrollState()),
    ) {
        Appbar(
            AppbarState(
                title = state.title,
                leftButton = AppbarState.Button.close {
                    // Because of this order, CloseScreenAction reaches the store before the back
                    // navigation is dispatched.
                    dispatch(CloseScreenAction)
                    dispatch(NavigateBackAction)
                },
            ),
        )
        // listOfNotNull turns a missing itemError into an empty list, so the group shows no error.
        InputGroup(modifier = Modifier.padding(16.dp), errors = listOfNotNull(state.itemError)) {
            ItemEditorContent(state, dispatch, focusRequester)
        }
        InputGroup(modifier = Modifier.padding(horizontal = 16.dp)) {
            // ItemEditorFieldsContent returns a lambda, and the trailing () calls it right here.
            ItemEditorFieldsContent(state, dispatch)()
        }
        // The total and its breakdown appear only when totalDetails is present, and the breakdown
        // uses the muted colour.
        state.totalDetails?.let { total ->
            Text(
                text = total.total,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = total.details,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Without a discount the row above is empty; this opens the sheet to add one.
        if (state.discountDetails == null) {
            RoundedButton(
                text = stringResource(R.string.discount),
                modifier = Modifier.padding(16.dp),
                onClick = { dispatch(OpenDiscountEditorAction) },
            )
        }
        // The switch reflects state.isTaxable and changes only once the store handles
        // ToggleTaxAction.
        Switcher(
            text = stringResource(R.string.taxable),
            isChecked = state.isTaxable,
            onSwitch = { dispatch(ToggleTaxAction) },
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        if (state.hasDeleteButton) {
            // The tap dispatches ShowDeleteDialogAction, not a delete.
            TextButton(
                onClick = { dispatch(ShowDeleteDialogAction) },
                modifier = Modifier.padding(horizontal = 8.dp),
            ) {
                // A null label leaves the button with empty text.
                Text(text = state.deleteButtonText.orEmpty(), color = MaterialTheme.colorScheme.error)
            }
        }
    }
    // Because it sits outside the column, the save button does not scroll; it spans the full width
    // inside 16dp of padding.
    CornerButton(
        text = stringResource(R.string.item_editor_save_item),
        modifier = Modifier
            .constrainAs(save, ItemEditorConstraints.End)
            .padding(16.dp)
            .fillMaxWidth(),
        onClick = { dispatch(SaveItemAction) },
    )
}
