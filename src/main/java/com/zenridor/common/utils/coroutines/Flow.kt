package com.zenridor.common.utils.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.transform

/**
 * Keeps only elements that are instances of R; everything else is dropped silently rather than
 * failing.
 */
inline fun <reified R> Flow<*>.of(): Flow<R> {
    return filterIsInstance()
}

// Drops every upstream element; the result only carries completion and errors. Its element type
// is Nothing, so it fits a flow of any element type, e.g. an epic's Flow<Action>, without a type
// argument.
fun Flow<*>.skipAll(): Flow<Nothing> {
    return transform { }
}
