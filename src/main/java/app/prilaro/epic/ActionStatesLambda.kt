package app.prilaro.epic

import app.billing.mapping.MappingCollector
import app.landing.epics.ResultMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Shared transform for action flows: the incoming action itself is ignored and the
 * current states are forwarded downstream, either as they are or through a collector.
 */
class ActionStatesLambda(
    private val states: Flow<*>,
    private val variant: Int,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    /**
     * The action argument is never read, so only the emission of an action matters; each one
     * restarts collection of the states under transformLatest.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, action: Any?) {
        when (variant) {
            0 -> collector.emitAll(Zb.Q(states))
            // Variant 1 passes states through MappingCollector with 7 instead of emitting them
            // unchanged, unlike variants 0, 2, 3 and 4.
            1 -> Zb.Q(states).collect(MappingCollector(collector, 7))
            2 -> collector.emitAll(Zb.Q(states))
            3 -> collector.emitAll(Zb.Q(states))
            4 -> collector.emitAll(Zb.Q(states))
            else -> Zb.Q(states).collect(ResultMapper(collector, 15))
        }
    }
}
