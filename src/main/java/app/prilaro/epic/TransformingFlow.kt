/*
 * Wraps a source as one Flow<Any> whose collect picks its behaviour from the integer kind. Most
 * kinds pass the source into a collector built around transform, one adds a catch handler, and one
 * combines an array of flows. Source and transform are cast on every collect, so a mismatch with
 * kind fails only when collection runs.
 */
package app.prilaro.epic

import app.account.AccountSyncCollector
import onboarding.AccountSyncEpic
import app.flow.ForwardingCollector
import app.checkout.sheet.EmptyState
import app.checkout.sheet.SheetDependencies
import app.billing2.SubscriptionRepository
import app.subscription.SubscriptionRepositoryCollector
import tax.TaxEpic
import com.zenridor.domain.account.entity.Account
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

// Flow whose collection behaviour is selected by [kind]; [transform] holds the owner or function for that kind.
class TransformingFlow(
    val kind: Int,
    val source: Any,
    val transform: Any,
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        // Any kind outside 0 to 9, including negatives, falls to the last branch, which expects
        // transform to be a TaxEpic.
        when (kind) {
            0 -> {
                (source as Flow<Any>).collect(ForwardingCollector(2, collector, transform as ClientNavigationEpic))
            }
            1 -> {
                (source as Flow<Any>).collect(ForwardingCollector(3, collector, transform as ItemEditorEpic))
            }
            2 -> {
                (source as Flow<Any>).collect(InvoiceCreateCollector(collector, transform as InvoiceCreateEpic))
            }
            3 -> {
                (source as Flow<Any>).collect(ForwardingCollector(5, collector, transform as Account))
            }
            4 -> {
                (source as Flow<Any>).collect(SubscriptionRepositoryCollector(collector, transform as SubscriptionRepository))
            }
            // Upstream errors from source go to the handler in transform, but catch does not
            // intercept exceptions thrown by the downstream collector.
            5 -> {
                (source as Flow<Any>)
                    .catch(transform as suspend FlowCollector<Any>.(Throwable) -> Unit)
                    .collect(collector)
            }
            6 -> {
                val combiner = transform as suspend (Array<Any>) -> Any
                // Nothing is emitted until every flow has emitted once. For example, if flow A
                // emits 1, flow B emits x, and A then emits 2, the combiner receives [1, x] and
                // then [2, x].
                combine(*(source as Array<Flow<Any>>)) { values -> combiner(values) }.collect(collector)
            }
            7 -> {
                (source as Flow<Any>).collect(AccountSyncCollector(collector, transform as AccountSyncEpic))
            }
            8 -> {
                (source as Flow<Any>).collect(ForwardingCollector(10, collector, transform as SheetDependencies))
            }
            9 -> {
                (source as Flow<Any>).collect(ForwardingCollector(11, collector, transform as EmptyState))
            }
            else -> {
                (source as Flow<Any>).collect(ForwardingCollector(12, collector, transform as TaxEpic))
            }
        }
    }
}
