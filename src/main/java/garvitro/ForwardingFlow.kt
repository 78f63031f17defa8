/*
 * Acts as a Flow whose behaviour is fixed by an integer mode at construction. The upstream field
 * holds either a flow to re-collect or a suspend block, and collect casts it to the matching type
 * each time the flow is collected.
 */
package garvitro

import app.landing.epics.ResultMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Modes 0..12 forward the upstream flow through a differently configured collector;
 * any other mode runs the stored block in a nested scope.
 */
class ForwardingFlow<T>(
    private val upstream: Any?,
    private val mode: Int,
) : Flow<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        // Mode n passes n + 2 to ResultMapper, so mode 0 uses 2 and mode 12 uses 14. Mode 13, or
        // any negative mode, takes the else branch.
        when (mode) {
            // For modes 0 to 12, upstream must be a Flow; otherwise the cast throws
            // ClassCastException when collect runs, not at construction.
            0 -> {
                (upstream as Flow<Any?>).collect(ResultMapper(collector, 2))
            }
            1 -> {
                (upstream as Flow<Any?>).collect(ResultMapper(collector, 3))
            }
            2 -> {
                (upstream as Flow<Any?>).collect(ResultMapper(collector, 4))
            }
            3 -> {
                (upstream as Flow<Any?>).collect(ResultMapper(collector, 5))
            }
            4 -> {
                (upstream as Flow<Any?>).collect(ResultMapper(collector, 6))
            }
            5 -> {
                (upstream as Flow<Any?>).collect(ResultMapper(collector, 7))
            }
            6 -> {
                (upstream as Flow<Any?>).collect(ResultMapper(collector, 8))
            }
            7 -> {
                (upstream as Flow<Any?>).collect(ResultMapper(collector, 9))
            }
            8 -> {
                (upstream as Flow<Any?>).collect(ResultMapper(collector, 10))
            }
            9 -> {
                (upstream as Flow<Any?>).collect(ResultMapper(collector, 11))
            }
            10 -> {
                (upstream as Flow<Any?>).collect(ResultMapper(collector, 12))
            }
            11 -> {
                (upstream as Flow<Any?>).collect(ResultMapper(collector, 13))
            }
            12 -> {
                (upstream as Flow<Any?>).collect(ResultMapper(collector, 14))
            }
            else -> {
                // Here upstream must be the suspend block; it receives the downstream collector,
                // with the nested scope as its receiver.
                val block = upstream as suspend CoroutineScope.(FlowCollector<T>) -> Unit
                // coroutineScope makes collect return only after the block and any coroutines it
                // launches have finished. A failure in one of them cancels the rest and is
                // rethrown to the caller of collect.
                coroutineScope {
                    block(collector)
                }
            }
        }
    }
}
