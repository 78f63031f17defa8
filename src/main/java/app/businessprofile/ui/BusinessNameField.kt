/*
 * Renders the single-line business name input. Its label, text and error flag come from
 * BusinessProfileScreenState, and each edit is dispatched as a BusinessNameAction. Focusing the
 * field scrolls the shared ScrollState to offset 0 after the wait inside scrollIntoFocus.
 */
package app.businessprofile.ui

import app.businessprofile.BusinessNameAction
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.input.Input
import com.zenridor.common.stylekit.controls.input.TextInputCallbacks
import com.zenridor.common.stylekit.controls.input.TextInputState
import com.zenridor.common.stylekit.controls.input.rememberInteractionSource
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke

/**
 * The scrollState passed in is the one animated on focus, so it must belong to the scrolling
 * container that holds this field.
 */
@Composable
fun BusinessNameField(
    state: BusinessProfileScreenState,
    dispatcher: ActionDispatcher,
    scrollState: ScrollState,
) {
    // isError only checks for presence: any non-null businessNameError shows the field in error,
    // whatever text it holds, while Words capitalization and disabled autocorrect suit a proper
    // name.
    Input(
        state = TextInputState(label = stringResource(R.string.business_profile_input_business_name_label)
            , text = state.businessName
            , isError = state.businessNameError != null),
        callbacks = TextInputCallbacks(onTextChanged = remember(dispatcher) {
            // The typed text is dispatched as the business name update.
            { text: String -> dispatcher(BusinessNameAction(text)) }
        }),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            autoCorrect = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        singleLine = true,
        interactionSource = rememberInteractionSource(remember<suspend (Boolean) -> Unit>(scrollState) {
            // Rebuilt only when scrollState changes, so the interaction source keeps one focus
            // handler. The business name is the form's first field, so it scrolls to the top.
            { isFocused -> scrollIntoFocus(scrollState, isFocused, 0) }
        }),
    )
}
