/*
 * Holds one delivered navigation result, whose value may be any type or null.
 */
package com.zenridor.common.utils.navigation

data class NavigationResult(
    val value: Any?,
)
