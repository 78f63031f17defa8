/*
 * Renders the four contact inputs of the business profile, separated by zero-thickness dividers.
 * Each Input reads its text, and an error flag set by any non-null error, from
 * BusinessProfileScreenState. It sends every edit through the dispatcher as its own action and
 * gives rememberInteractionSource a focus handler that scrolls the shared ScrollState. Name and
 * phone scroll to half of maxValue, email and address to maxValue. The first three fields use the
 * Next IME action, and the address ends the chain with Done.
 */
package app.businessprofile.ui

import app.businessprofile.AddressAction
import app.businessprofile.EmailAction
import app.businessprofile.NameAction
import app.businessprofile.PhoneAction
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.input.Input
import com.zenridor.common.stylekit.controls.input.InputDivider
import com.zenridor.common.stylekit.controls.input.TextInputCallbacks
import com.zenridor.common.stylekit.controls.input.TextInputState
import com.zenridor.common.stylekit.controls.input.doneKeyboardAction
import com.zenridor.common.stylekit.controls.input.rememberInteractionSource
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke

/**
 * Name, phone, email and address inputs in order; each field dispatches its own update action.
 */
@Composable
fun ProfileInputFields(
    state: BusinessProfileScreenState,
    dispatcher: ActionDispatcher,
    scrollState: ScrollState,
) {
    // For the name, words are capitalized and autocorrect is off. Both lambdas are remembered, the
    // text one keyed on dispatcher and the focus one on scrollState, so recomposition reuses them
    // until that key changes.
    Input(
        state = TextInputState(label = stringResource(R.string.business_profile_input_name_label)
            , text = state.name
            , isError = state.nameError != null),
        callbacks = TextInputCallbacks(onTextChanged = remember(dispatcher) {
            // Typed text goes out as the name update.
            { text: String -> dispatcher(NameAction(text)) }
        }),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            autoCorrect = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        singleLine = true,
        interactionSource = rememberInteractionSource(remember<suspend (Boolean) -> Unit>(scrollState) {
            { isFocused ->
                NameFocusScroll(
                    isFocused,
                    scrollState
                )
            }
        }),
    )
    // Dividers sit only between fields, with none after the address.
    InputDivider(thickness = 0.dp)
    // For the phone, KeyboardType.Phone requests a phone-number keyboard, and no capitalization is
    // set, so the KeyboardOptions default applies.
    Input(
        state = TextInputState(
            label = stringResource(R.string.phone),
            text = state.phone,
            isError = state.phoneError != null
        ),
        callbacks = TextInputCallbacks(onTextChanged = remember(dispatcher) {
            // Typed text goes out as the phone update.
            { text: String -> dispatcher(PhoneAction(text)) }
        }),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next
        ),
        singleLine = true,
        interactionSource = rememberInteractionSource(remember<suspend (Boolean) -> Unit>(scrollState) {
            { isFocused ->
                PhoneFocusScroll(
                    isFocused,
                    scrollState
                )
            }
        }),
    )
    InputDivider(thickness = 0.dp)
    // For the email, the Email keyboard type is used, and this field shares its scroll target with
    // the address. Both go to maxValue, for example 1200 px when the content overflows the
    // viewport by 1200 px.
    Input(
        state = TextInputState(
            label = stringResource(R.string.email),
            text = state.email,
            isError = state.emailError != null,
        ),
        callbacks = TextInputCallbacks(onTextChanged = remember(dispatcher) {
            // Typed text goes out as the email update.
            { text: String -> dispatcher(EmailAction(text)) }
        }),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next
        ),
        singleLine = true,
        interactionSource = rememberInteractionSource(remember<suspend (Boolean) -> Unit>(scrollState) {
            { isFocused ->
                EmailFocusScroll(
                    isFocused,
                    scrollState
                )
            }
        }),
    )
    InputDivider(thickness = 0.dp)
    // The address is the only multi-line field, with sentence capitalization, and
    // doneKeyboardAction() handles its Done key. maxValue is read when AddressFocusScroll is
    // called, before the delay in scrollIntoFocus, so a layout change during the wait is not
    // reflected.
    Input(
        state = TextInputState(label = stringResource(R.string.address)
            , text = state.address
            , isError = state.addressError != null),
        callbacks = TextInputCallbacks(onTextChanged = remember(dispatcher) {
            // Typed text goes out as the address update.
            { text: String -> dispatcher(AddressAction(text)) }
        }),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        keyboardActions = doneKeyboardAction(),
        singleLine = false,
        interactionSource = rememberInteractionSource(remember<suspend (Boolean) -> Unit>(scrollState) {
            { isFocused ->
                AddressFocusScroll(
                    isFocused,
                    scrollState
                )
            }
        }),
    )
}
