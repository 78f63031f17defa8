package com.zenridor.common.utils.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Keeps only elements that are instances of R; everything else is dropped silently rather than
 * failing.
 */
inline fun <reified R> Flow<*>.of(): Flow<R> {
    return filterIsInstance()
}

// Drops every upstream element; the result only carries completion and errors.
@Suppress("UNCHECKED_CAST")
fun <R> Flow<*>.skipAll(): Flow<R> {
    return filter { false }.map { it as R }
}
