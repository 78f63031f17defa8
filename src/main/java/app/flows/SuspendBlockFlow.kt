package app.flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * A cold flow whose values are what [block] emits into the collector, run anew for each
 * collection.
 */
class SuspendBlockFlow<T>(
    block: suspend (FlowCollector<T>) -> Unit,
) : Flow<T> by flow({ block(this) })
