/*
 * Puts a single-line text input and a Done button in a modal bottom sheet, shown only while
 * isVisible. The caller owns the text: edits go out through onValueChange and come back as a new
 * TextInputState on the next composition.
 */
package com.zenridor.common.stylekit.controls

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.input.Input
import com.zenridor.common.stylekit.controls.input.InputGroup
import com.zenridor.common.stylekit.controls.input.TextInputCallbacks
import com.zenridor.common.stylekit.controls.input.TextInputState

/**
 * A modal sheet with one text input and a Done button, shown while [isVisible]. Done, and the
 * keyboard's Done action, call [onDoneClicked] only when [doneButtonEnabled]; closing the sheet
 * calls [onCloseClicked].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InputSheet(
    isVisible: Boolean,
    state: TextInputState,
    onValueChange: (String) -> Unit,
    onDoneClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    doneButtonEnabled: Boolean = true,
    options: KeyboardOptions = KeyboardOptions.Default,
) {
    // Returning early removes the sheet, and its sheet state, from composition until isVisible is
    // true again.
    if (!isVisible) return
    ModalBottomSheet(onDismissRequest = onCloseClicked) {
        Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
            SheetCloseButton(onCloseClicked)
            InputGroup(modifier = Modifier.fillMaxWidth()) {
                // The keyboard action checks doneButtonEnabled itself, since the keyboard's Done
                // key stays active while the button is disabled.
                Input(
                    state = state,
                    callbacks = TextInputCallbacks(onValueChange),
                    keyboardOptions = options,
                    keyboardActions = KeyboardActions(onDone = { if (doneButtonEnabled) onDoneClicked() }),
                    singleLine = true,
                )
            }
            // Done does not close the sheet; onDoneClicked must clear isVisible if the sheet
            // should go.
            CornerButton(
                text = stringResource(R.string.done),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                enabled = doneButtonEnabled,
                onClick = onDoneClicked,
            )
        }
    }
}
