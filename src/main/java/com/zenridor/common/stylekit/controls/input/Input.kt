package com.zenridor.common.stylekit.controls.input

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * What a text input shows: its label, the current text (null shows as empty) and whether the
 * value is wrong.
 */
data class TextInputState(
    val label: String,
    val text: String?,
    val isError: Boolean = false,
)

/**
 * Receives every edit of an input's text.
 */
class TextInputCallbacks(val onTextChanged: (String) -> Unit)

/**
 * A text field showing [state]'s text under its label. It keeps no text of its own: every edit goes
 * to [callbacks] and is shown once it comes back through [state]. [textFieldModifier] is applied
 * after [modifier] and the full-width sizing.
 */
@Composable
fun Input(
    state: TextInputState,
    callbacks: TextInputCallbacks,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    interactionSource: MutableInteractionSource? = null,
    textFieldModifier: Modifier = Modifier,
) {
    TextField(
        value = state.text.orEmpty(),
        onValueChange = callbacks.onTextChanged,
        modifier = modifier.fillMaxWidth().then(textFieldModifier),
        enabled = enabled,
        label = { Text(state.label) },
        isError = state.isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        interactionSource = interactionSource,
        colors = inputColors(),
    )
}
