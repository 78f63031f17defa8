/*
 * Draws the onboarding screen from an OnboardingScreenState: a title, a business name input with
 * its error, a note, an optional continue button at the bottom and a progress overlay. The
 * composable keeps no screen data of its own. Text edits and button taps become OnboardingAction
 * values sent through the given ActionDispatcher, and the next state must come back in as a
 * parameter. The caller owns the FocusRequester attached to the input and decides when focus is
 * requested. While showProgress is true, both controls are disabled and the overlay covers the
 * column.
 */
package app.onboarding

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.CornerButton
import com.zenridor.common.stylekit.controls.OverlayProgress
import com.zenridor.common.stylekit.controls.input.Input
import com.zenridor.common.stylekit.controls.input.InputGroup
import com.zenridor.common.stylekit.controls.input.TextInputCallbacks
import com.zenridor.common.stylekit.controls.input.TextInputState
import com.zenridor.common.utils.redux.ActionDispatcher

/**
 * Stateless. Everything shown comes from state, and every user event leaves through dispatch.
 */
@Composable
fun Content(
    state: OnboardingScreenState,
    focusRequester: FocusRequester,
    dispatch: ActionDispatcher
) {
    // SemanticsBlock is set on the root, so the test tag on the input below is covered by it.
    Box(modifier = Modifier.semantics(properties = SemanticsBlock).fillMaxWidth()
        .background(MaterialTheme.colorScheme.background)) {

        Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {

            Spacer(modifier = Modifier.height(56.dp))

            Text(
                text = stringResource(id = R.string.onboarding_first_title),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold))

            Spacer(modifier = Modifier.height(36.dp))

            // A null businessNameError gives an empty list, so the group shows no message. The
            // same null check is passed to TextInputState.
            InputGroup(
                Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                listOfNotNull(state.businessNameError))
            {
                Input(
                    state = TextInputState(
                        stringResource(id = R.string.business_profile_input_business_name_label),
                        state.businessName,
                        state.businessNameError != null
                    ),
                    callbacks = TextInputCallbacks(
                        remember(dispatch) {
                            { text: String -> dispatch.dispatch(OnboardingAction.BusinessNameChanged(text)) }
                        }),
                    modifier = Modifier.focusRequester(focusRequester),
                    enabled = !state.showProgress,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true,
                    textFieldModifier = Modifier.testTag("onboardingBusinessNameInput"))
            }

            Text(text = stringResource(id = R.string.onboarding_input_note),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 36.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall)

            // Pushes the button to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            // Hiding the button keeps the 20 dp bottom spacer, so the layout below the note is
            // unchanged.
            if (state.showButton) {
                CornerButton(stringResource(id = R.string.continue_text),
                    modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
                    enabled = !state.showProgress,
                    onClick = remember(dispatch) { { dispatch.dispatch(OnboardingAction.ContinueClicked) } })
            }

            Spacer(modifier = Modifier.height(20.dp))
        }

        // Placed after the Column inside the Box, so it is drawn above all the content.
        if (state.showProgress) {
            OverlayProgress(modifier = Modifier.fillMaxSize())
        }
    }
}
