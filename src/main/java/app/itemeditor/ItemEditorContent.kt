/*
 * Renders the item editor's title and notes inputs from ItemEditorScreenState and sends each text
 * change as a redux action through the dispatcher. Neither field keeps its own text. What is shown
 * always comes from state, so typed input appears only after the state's item or notes field
 * changes. The title field takes the caller's FocusRequester, so the caller can move focus to it,
 * and it shows its error style whenever itemError is not null. Both fields wrap across lines and
 * use sentence capitalisation with autocorrect.
 */
package app.itemeditor

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.input.Input
import com.zenridor.common.stylekit.controls.input.InputDivider
import com.zenridor.common.stylekit.controls.input.TextInputCallbacks
import com.zenridor.common.stylekit.controls.input.TextInputState
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke
import prilaro.state.ChangeItemNameAction
import prilaro.state.ChangeItemNotesAction

@Composable
internal fun ItemEditorContent(state: ItemEditorScreenState, actionDispatcher: ActionDispatcher, focusRequester: FocusRequester) {
	Input(
		state = TextInputState(
			label = stringResource(R.string.item_editor_item_title),
			text = state.item,
			isError = state.itemError != null
		),
		callbacks = remember(actionDispatcher) {
			// The callbacks are remembered per dispatcher, so recomposition reuses the same object
			// unless a different dispatcher arrives.
			TextInputCallbacks(onTextChanged = { actionDispatcher(ChangeItemNameAction(it)) })
		},
		modifier = Modifier.focusRequester(focusRequester),
		keyboardOptions = KeyboardOptions(
			capitalization = KeyboardCapitalization.Sentences,
			autoCorrect = true,
			keyboardType = KeyboardType.Text,
			imeAction = ImeAction.Next
		),
		singleLine = false
	)
	InputDivider()
	// The notes input never shows an error and gets no focus requester.
	Input(
		state = TextInputState(
			label = stringResource(R.string.item_editor_item_notes),
			text = state.notes,
			isError = false
		),
		callbacks = remember(actionDispatcher) {
			// Each change to the notes is sent as a ChangeItemNotesAction carrying the full new
			// text.
			TextInputCallbacks(onTextChanged = { actionDispatcher(ChangeItemNotesAction(it)) })
		},
		keyboardOptions = KeyboardOptions(
			capitalization = KeyboardCapitalization.Sentences,
			autoCorrect = true,
			keyboardType = KeyboardType.Text,
			imeAction = ImeAction.Next
		),
		singleLine = false
	)
}
