/*
 * Renders the phone, email and address inputs in that order, with dividers between them. Each
 * input reads its text and error flag from AlleRenScreenState and dispatches its own change action
 * on every edit. When focus changes, each input calls scrollAfterDelay with a target offset taken
 * from scrollState.maxValue at that moment: half of it for phone, and all of it for email and
 * address. Only the address input uses ImeAction.Done; the other two use Next.
 */
package app.alleren

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.input.Input
import com.zenridor.common.stylekit.controls.input.InputDivider
import com.zenridor.common.stylekit.controls.input.TextInputCallbacks
import com.zenridor.common.stylekit.controls.input.TextInputState
import com.zenridor.common.stylekit.controls.input.doneKeyboardAction
import com.zenridor.common.stylekit.controls.input.rememberInteractionSource
import com.zenridor.common.utils.redux.ActionDispatcher
import app.garvitro.ChangeAddressValueAction
import app.garvitro.ChangeEmailValueAction
import app.garvitro.ChangePhoneValueAction

/**
 * Unlike ClientSectionContent, this composable takes no FocusRequester, so none of these inputs
 * can be focused directly by the caller.
 */
@Composable
internal fun ContactFieldsContent(
    state: AlleRenScreenState,
    dispatcher: ActionDispatcher,
    scrollState: ScrollState,
) {
    // The target maxValue / 2 is computed when focus changes, not at composition. For example, a
    // maxValue of 600 gives 300, and integer division also turns 601 into 300. As with every field
    // here, isError only reflects whether phoneError is non-null.
    Input(
        state = TextInputState(
            label = stringResource(R.string.phone),
            text = state.phone,
            isError = state.phoneError != null,
        ),
        callbacks = TextInputCallbacks(
            onTextChanged = { value -> dispatcher.dispatch(ChangePhoneValueAction(value)) },
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next,
        ),
        singleLine = true,
        interactionSource = rememberInteractionSource { isFocused ->
            scrollAfterDelay(scrollState, isFocused, scrollState.maxValue / 2)
        },
    )
    // Separates the phone input from the email input.
    InputDivider()
    // No capitalization is set, so the Email keyboard keeps the KeyboardOptions default. The
    // scroll target is the full maxValue, the same as for the address input.
    Input(
        state = TextInputState(
            label = stringResource(R.string.email),
            text = state.email,
            isError = state.emailError != null,
        ),
        callbacks = TextInputCallbacks(
            onTextChanged = { value -> dispatcher.dispatch(ChangeEmailValueAction(value)) },
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next,
        ),
        singleLine = true,
        interactionSource = rememberInteractionSource { isFocused ->
            scrollAfterDelay(scrollState, isFocused, scrollState.maxValue)
        },
    )
    // Separates the email input from the address input.
    InputDivider()
    // As the final input, this one sets ImeAction.Done and pairs it with doneKeyboardAction.
    // Sentences capitalization suits free-form address text.
    Input(
        state = TextInputState(
            label = stringResource(R.string.address),
            text = state.address,
            isError = state.addressError != null,
        ),
        callbacks = TextInputCallbacks(
            onTextChanged = { value -> dispatcher.dispatch(ChangeAddressValueAction(value)) },
        ),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = doneKeyboardAction(),
        singleLine = true,
        interactionSource = rememberInteractionSource { isFocused ->
            scrollAfterDelay(scrollState, isFocused, scrollState.maxValue)
        },
    )
}
