/*
 * A suspend function object that emits exactly one Unit into the collector.
 */
package app.debug.preferences

import kotlinx.coroutines.flow.FlowCollector

class EmitUnitCollector : suspend (FlowCollector<Unit>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
    }
}
