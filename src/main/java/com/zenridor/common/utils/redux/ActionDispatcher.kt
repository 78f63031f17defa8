/*
 * Defines the single-method dispatch interface and an invoke operator for it.
 */
package com.zenridor.common.utils.redux

/**
 * A fun interface, so a lambda can serve as a dispatcher.
 */
fun interface ActionDispatcher {
    fun dispatch(action: Action)
}

/**
 * Lets a dispatcher be called like a function, e.g. `dispatcher(NavigateBackAction)`.
 */
operator fun ActionDispatcher.invoke(action: Action) = dispatch(action)
