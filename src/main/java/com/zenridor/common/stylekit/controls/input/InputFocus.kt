package com.zenridor.common.stylekit.controls.input

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance

/**
 * A focus requester that follows this dispatcher for as long as the caller stays composed: requests
 * focus it, clears drop focus from the whole screen. Attach it to the input to focus.
 */
@Composable
fun InputFocusDispatcher.collectInputFocusRequester(): FocusRequester {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    LaunchedEffect(this, focusManager) {
        observeFocus().collect { focused ->
            if (focused) focusRequester.requestFocus() else focusManager.clearFocus()
        }
    }
    return focusRequester
}

/**
 * A callback that takes focus from every input of the screen, which also hides the keyboard.
 */
@Composable
fun rememberFocusCleaner(): () -> Unit {
    val focusManager = LocalFocusManager.current
    return remember(focusManager) { { focusManager.clearFocus() } }
}

/**
 * Keyboard actions whose Done clears focus and so closes the keyboard; the other actions keep
 * their default behaviour.
 */
@Composable
fun doneKeyboardAction(): KeyboardActions {
    val focusManager = LocalFocusManager.current
    return remember(focusManager) { KeyboardActions(onDone = { focusManager.clearFocus() }) }
}

/**
 * An interaction source for an input that calls [onFocusChanged] with true when the input gains
 * focus and false when it loses it. A newer change cancels a call still running for the previous
 * one.
 */
@Composable
fun rememberInteractionSource(onFocusChanged: suspend (Boolean) -> Unit): MutableInteractionSource {
    val interactionSource = remember { MutableInteractionSource() }
    val currentOnFocusChanged by rememberUpdatedState(onFocusChanged)
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.filterIsInstance<FocusInteraction>().collectLatest { interaction ->
            when (interaction) {
                is FocusInteraction.Focus -> currentOnFocusChanged(true)
                is FocusInteraction.Unfocus -> currentOnFocusChanged(false)
            }
        }
    }
    return interactionSource
}
