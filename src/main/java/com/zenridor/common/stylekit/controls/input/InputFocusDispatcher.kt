package com.zenridor.common.stylekit.controls.input

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Lets view models and epics move the keyboard focus of their screen: a request focuses the
 * screen's main input, a clear takes focus from every input and hides the keyboard. The screen
 * follows it through [collectInputFocusRequester].
 */
interface InputFocusDispatcher {
    fun requestFocus()

    fun clearFocus()

    /**
     * true for a focus request, false for a clear.
     */
    fun observeFocus(): Flow<Boolean>

    companion object {
        // Each call builds a new dispatcher, so sender and screen must share one instance.
        operator fun invoke(): InputFocusDispatcher = InputFocusDispatcherImpl()
    }
}

internal class InputFocusDispatcherImpl : InputFocusDispatcher {
    /**
     * Conflated, so a command sent before the screen collects is still delivered, and only the
     * latest one counts.
     */
    private val commands = Channel<Boolean>(Channel.CONFLATED)

    override fun requestFocus() {
        commands.trySend(true)
    }

    override fun clearFocus() {
        commands.trySend(false)
    }

    override fun observeFocus(): Flow<Boolean> = commands.receiveAsFlow()
}
