/*
 * A flow operator that pairs each upstream value with a second flow's most recent value, sampled
 * at the moment of emission.
 */
package app.flow

import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/**
 * Pairs each value with [other]'s latest value. Collection waits for [other]'s first value;
 * values of this flow from before then are not seen.
 */
fun <A, B> Flow<A>.withLatestFrom(other: Flow<B>): Flow<Pair<A, B>> = flow {
    coroutineScope {
        val latest = other.stateIn(this)
        collect { value -> emit(value to latest.value) }
        // Stops the stateIn collector once this flow ends; without this, coroutineScope would keep
        // waiting on it.
        coroutineContext.cancelChildren()
    }
}
