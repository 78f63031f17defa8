/*
 * Renders the client-name input and an import-contact button from AlleRenScreenState. Edits and
 * the import request are sent out as actions through the ActionDispatcher, and nothing here
 * changes state itself. The name field is attached to the caller's FocusRequester, so the caller
 * can move focus to it. When its focus changes, the field hands scrollState and offset 0 to
 * scrollAfterDelay.
 */
package app.alleren

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.RoundedButton
import com.zenridor.common.stylekit.controls.input.Input
import com.zenridor.common.stylekit.controls.input.InputDivider
import com.zenridor.common.stylekit.controls.input.TextInputCallbacks
import com.zenridor.common.stylekit.controls.input.TextInputState
import com.zenridor.common.stylekit.controls.input.rememberFocusCleaner
import com.zenridor.common.stylekit.controls.input.rememberInteractionSource
import com.zenridor.common.stylekit.theme.dimmedButtonColors
import com.zenridor.common.utils.redux.ActionDispatcher
import app.garvitro.ChangeClientValueAction
import app.garvitro.ImportContactAction

/**
 * The caller's requestFocus on focusRequester only reaches this input once the input has been
 * composed with that modifier.
 */
@Composable
internal fun ClientSectionContent(
    state: AlleRenScreenState,
    dispatcher: ActionDispatcher,
    focusRequester: FocusRequester,
    scrollState: ScrollState,
) {
    // isError only shows whether clientError is non-null, so the error text itself never reaches
    // this input. singleLine = false lets a long name wrap, while ImeAction.Next still offers a
    // step to the next field.
    Input(
        state = TextInputState(
            label = stringResource(R.string.client_editor_clients_name),
            text = state.client,
            isError = state.clientError != null,
        ),
        callbacks = TextInputCallbacks(
            onTextChanged = { value -> dispatcher.dispatch(ChangeClientValueAction(value)) },
        ),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            autoCorrect = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
        ),
        modifier = Modifier.focusRequester(focusRequester),
        singleLine = false,
        interactionSource = rememberInteractionSource { isFocused ->
            scrollAfterDelay(scrollState, isFocused, 0)
        },
    )
    // Separates the name input from the button below it.
    InputDivider()
    // Obtained during composition and then invoked inside onClick.
    val cleanFocus = rememberFocusCleaner()
    // The click clears focus first and only then dispatches ImportContactAction, so the name field
    // is no longer focused when the import request goes out.
    RoundedButton(
        text = stringResource(R.string.client_editor_import_contact),
        painter = painterResource(R.drawable.ic_import_contacts_outlined_24),
        colors = dimmedButtonColors(),
        modifier = Modifier.padding(16.dp),
        onClick = {
            cleanFocus()
            dispatcher.dispatch(ImportContactAction)
        },
    )
}
