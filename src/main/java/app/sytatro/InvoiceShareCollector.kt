/*
 * Turns the state stream into share attempts: each state is mapped to its invoice, states without
 * one are dropped, and every remaining invoice goes to a single InvoiceShareEmitter built per
 * collectInto call, which emits the resulting actions into the given collector.
 */
package app.sytatro

import com.zenridor.common.utils.redux.Action
import sytatro.redux.SytaTroState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

internal class InvoiceShareCollector(
    private val upstream: Flow<SytaTroState>,
    private val deps: InvoiceShareDependencies,
    private val otherDeps: InvoiceShareDependencies,
    /**
     * 0 -> share invoice link
     * 1 -> share pdf
     */
    private val kind: Int,
) {
    suspend fun collectInto(collector: FlowCollector<Action>) {
        upstream
            .map { it.invoice }
            .filterNotNull()
            .collect(InvoiceShareEmitter(collector, deps, otherDeps, kind))
    }
}
