/*
 * Draws the e-mail sign-in screen from an EmailSubscriptionValidationScreenState and sends every
 * user action through the given ActionDispatcher rather than changing state itself. A back button,
 * the title, one e-mail input with its error, a hint and an optional Continue button are stacked
 * in a column, and a full-screen progress overlay can cover them. The screen changes only when it
 * is recomposed with a new state, so whatever handles the dispatched actions must set showButton,
 * showProgress and emailError.
 */
package app.landing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.stylekit.controls.CornerButton
import com.zenridor.common.stylekit.controls.OverlayProgress
import com.zenridor.common.stylekit.controls.input.Input
import com.zenridor.common.stylekit.controls.input.InputGroup
import com.zenridor.common.stylekit.controls.input.TextInputCallbacks
import com.zenridor.common.stylekit.controls.input.TextInputState
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke
import app.redux.EmailChangedAction

/**
 * The opt-in is required by testTagsAsResourceId below, which exposes each testTag as a view
 * resource id so UI Automator tests can find the nodes.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SignInContent(
    state: EmailSubscriptionValidationScreenState,
    focusRequester: FocusRequester,
    dispatch: ActionDispatcher
) {
    // The Box draws the column first and the progress overlay last, so the overlay sits on top of
    // everything.
    Box(
        modifier = Modifier
            .semantics { testTagsAsResourceId = true }
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            Spacer(Modifier.height(24.dp))
            // The title is drawn over the app bar, centered across the full width
            Box(contentAlignment = Alignment.Center) {
                Appbar(
                    AppbarState(
                        leftButton = AppbarState.Button.back(
                            remember(dispatch) { { dispatch(EmailSubscriptionValidationAction.Back) } }
                        )
                    )
                )
                Text(
                    "Sign In with Email",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold)
                )
            }
            Spacer(Modifier.height(36.dp))
            // listOfNotNull gives InputGroup an empty error list when emailError is null and a
            // one-element list when it is set.
            InputGroup(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                listOfNotNull(state.emailError)
            ) {
                EmailSubscriptionInput(state, dispatch, focusRequester)
            }
            Text(
                "Enter an email to activate your subscription",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 36.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // Inside a Column the weighted spacer takes all remaining height, pushing the Continue
            // button and the last spacer to the bottom.
            Spacer(Modifier.weight(1f))
            // When showButton is false the button is not composed at all, so Continue cannot be
            // dispatched, yet the weighted spacer keeps the layout bottom-aligned.
            if (state.showButton) {
                CornerButton(
                    stringResource(R.string.continue_text),
                    Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth(),
                    onClick = remember(dispatch) { { dispatch(EmailSubscriptionValidationAction.Continue) } }
                )
            }
            Spacer(Modifier.height(20.dp))
        }
        // The same showProgress flag also disables the e-mail field in EmailSubscriptionInput.
        if (state.showProgress) {
            OverlayProgress(Modifier.fillMaxSize())
        }
    }
}

/**
 * The e-mail field: shows the typed e-mail, turns red while there is an error and is disabled
 * while the e-mail is checked; every edit is dispatched as EmailChangedAction.
 */
@Composable
private fun EmailSubscriptionInput(
    state: EmailSubscriptionValidationScreenState,
    dispatch: ActionDispatcher,
    focusRequester: FocusRequester
) {
    // The error flag is true exactly when emailError is non-null. The focusRequester goes on the
    // outer modifier so the caller can move focus here, while the test tag goes on the inner text
    // field.
    Input(
        TextInputState("E-mail", state.email, state.emailError != null),
        TextInputCallbacks(remember(dispatch) { { email: String -> dispatch(EmailChangedAction(email)) } }),
        modifier = Modifier.focusRequester(focusRequester),
        enabled = !state.showProgress,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        singleLine = true,
        textFieldModifier = Modifier.testTag("onboardingBusinessNameInput")
    )
}
