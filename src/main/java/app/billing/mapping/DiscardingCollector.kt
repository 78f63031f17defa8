/*
 * Swallows every emitted value; collecting keeps only upstream side effects.
 */
package app.billing.mapping

import kotlinx.coroutines.flow.FlowCollector

internal class DiscardingCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {}
}
