/*
 * Runs each value a flow emits through one fixed branch picked by the constructor's kind, and
 * passes whatever that branch yields to downstream. Most branches are type filters that forward a
 * value only when it is a given action class and drop it otherwise. The rest cast the value and
 * map it, for example work states to a sync status, invoices to a payment summary, or entity lists
 * and paging data to domain objects. Because kind never changes, each instance acts as one filter
 * or mapper for its whole life. Casting branches throw when the value's runtime class does not
 * match; for generic types, only the outer class is checked.
 */
package app.prilaro.epic

import Zb.E_2
import Zb.G_2
import R1.V_2
import R1.c0_2
import R1.d_2
import R1.f0_2
import R1.q_2
import R1.T_2
import P0.u_2
import Q3.g_2
import U3.o_2
import app.invoice.editor.BackgroundPublishAction
import app.invoice.editor.BackgroundSaveAction
import app.invoice.editor.ConfirmClientAction
import app.invoice.editor.ConfirmPreviewAction
import app.invoice.editor.GetItemsAction
import app.invoice.editor.ItemResultAction
import app.invoice.editor.LoadInvoiceAction
import app.invoice.editor.NavigationResultAction
import app.invoice.editor.ProcessClientAction
import app.invoice.editor.ProcessItemAction
import app.invoice.editor.SetDateAction
import app.invoice.editor.SetDuePeriodAction
import app.invoice.editor.SyncAllAction
import app.invoice.editor.UpdateClientGroupAction
import app.invoice.editor.UpdateItemGroupAction
import app.invoice.sharing.ShareInvoiceAction
import app.invoice.data.EmbeddedInvoiceEntity
import app.invoices.mapping.toDomain
import app.invoices.summary.PaymentItem
import app.invoices.summary.PaymentSummary
import androidx.work.WorkInfo
import com.zenridor.common.sync.SyncProgressStatus
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.domain.account.entity.Account
import com.zenridor.domain.invoices.entity.invoice.Invoice
import kotlinx.coroutines.flow.FlowCollector
import paging.I0
import paging.I_2
import paging.J_2
import paging.q1_2
import paging.z_2
import java.math.BigDecimal
import java.util.Calendar

/**
 * Collector that applies one of several fixed filters or transformations, selected by [kind],
 * and forwards the result to [downstream].
 */
@Suppress("UNCHECKED_CAST")
class SuspendingEventRouter(
    val downstream: FlowCollector<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Every branch emits at most once per call and suspends while downstream handles the value. A
     * rejected value returns without emitting, so upstream moves straight on to its next value.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // An is check also accepts subclasses of the action type, and null never passes
                // any of these checks.
                if (value is SyncAllAction) downstream.emit(value)
            }
            1 -> {
                if (value is ConfirmPreviewAction) downstream.emit(value)
            }
            2 -> {
                if (value is ProcessClientAction) downstream.emit(value)
            }
            3 -> {
                if (value is GetItemsAction) downstream.emit(value)
            }
            4 -> {
                if (value is ProcessItemAction) downstream.emit(value)
            }
            5 -> {
                if (value is UpdateClientGroupAction) downstream.emit(value)
            }
            6 -> {
                if (value is BackgroundSaveAction) downstream.emit(value)
            }
            7 -> {
                if (value is SetDateAction) downstream.emit(value)
            }
            8 -> {
                if (value is SetDuePeriodAction) downstream.emit(value)
            }
            9 -> {
                if (value is ConfirmClientAction) downstream.emit(value)
            }
            10 -> {
                if (value is ItemResultAction) downstream.emit(value)
            }
            11 -> {
                if (value is UpdateItemGroupAction) downstream.emit(value)
            }
            12 -> {
                if (value is NavigateBackAction) downstream.emit(value)
            }
            13 -> {
                if (value is NavigationResultAction) downstream.emit(value)
            }
            14 -> {
                if (value is LoadInvoiceAction) downstream.emit(value)
            }
            15 -> {
                if (value is BackgroundPublishAction) downstream.emit(value)
            }
            16 -> {
                // Running work wins over queued work, which wins over finished work.
                val workInfos = value as List<WorkInfo>
                // Example: RUNNING plus SUCCEEDED gives Syncing; ENQUEUED plus FAILED gives
                // Scheduled; only CANCELLED gives Finished. An empty list, or one holding only
                // BLOCKED work, gives Idle.
                val status = when {
                    workInfos.any { it.state == WorkInfo.State.RUNNING } -> SyncProgressStatus.Syncing
                    workInfos.any { it.state == WorkInfo.State.ENQUEUED } -> SyncProgressStatus.Scheduled
                    workInfos.any {
                        val state = it.state
                        state == WorkInfo.State.SUCCEEDED ||
                            state == WorkInfo.State.FAILED ||
                            state == WorkInfo.State.CANCELLED
                    } -> SyncProgressStatus.Finished
                    else -> SyncProgressStatus.Idle
                }
                downstream.emit(status)
            }
            17 -> {
                // Read failures are rethrown, data is forwarded, any other state is unexpected.
                val state = value as c0_2<*>
                // Nothing is emitted after a throw. V_2 ends collection with its stored b, while
                // d_2 unwraps its b field as the downstream value.
                when (state) {
                    is V_2<*> -> throw state.b
                    is d_2<*> -> downstream.emit(state.b)
                    is T_2, is f0_2<*> -> error(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            18 -> {
                // The list is wrapped without copying, so later changes to it show through the
                // sequence.
                downstream.emit((value as List<*>).asSequence())
            }
            19 -> {
                val invoices = value as Sequence<Invoice>
                // The year comes from the default clock and time zone once per emission. Each
                // invoice date is checked against it through the one reused calendar.
                val year = Calendar.getInstance().get(Calendar.YEAR)
                val calendar = Calendar.getInstance()
                // An invoice with a negative due amount lands in neither list, since outstanding
                // needs a due above zero and paid needs exactly zero. Example: EUR invoices due 10
                // and 5 plus a USD invoice due 3 give outstanding [15 EUR, 3 USD].
                val outstanding = invoices
                    .filter { it.totalDueAmount.signum() > 0 }
                    .groupBy { it.currency }
                    .map { (currency, group) ->
                        var total = BigDecimal.valueOf(0L)
                        for (invoice in group) {
                            total = total.add(invoice.totalDueAmount)
                        }
                        PaymentItem(total, currency)
                    }
                // This second pass walks the sequence again. It sums totalAmount because the due
                // amount of these invoices is zero. Example: two paid EUR invoices of 100 and 40
                // dated this year give [140 EUR].
                val paidThisYear = invoices
                    .filter { it.totalDueAmount.signum() == 0 }
                    .filter { invoice ->
                        calendar.time = invoice.date
                        calendar.get(Calendar.YEAR) == year
                    }
                    .groupBy { it.currency }
                    .map { (currency, group) ->
                        var total = BigDecimal.valueOf(0L)
                        for (invoice in group) {
                            total = total.add(invoice.totalAmount)
                        }
                        PaymentItem(total, currency)
                    }
                downstream.emit(PaymentSummary(outstanding, paidThisYear))
            }
            20 -> {
                // Applies a() to each element and forwards a new list in the same order and size.
                downstream.emit((value as List<o_2>).map { it.a() })
            }
            21 -> {
                downstream.emit(value as Boolean)
            }
            22 -> {
                // The cast only checks the type; the string itself is dropped and each emission is
                // reported as Unit.
                value as String
                downstream.emit(Unit)
            }
            23 -> {
                // Forwards any non-null value unchanged, whatever its type.
                if (value != null) downstream.emit(value)
            }
            24 -> {
                // A null account, userId or public id drops the value instead of emitting.
                val account = value as Account?
                val publicId = account?.userId?.public
                if (publicId != null) downstream.emit(publicId)
            }
            25 -> {
                // Maps every entity eagerly into a new list that keeps the input order.
                downstream.emit((value as List<EmbeddedInvoiceEntity>).map { toDomain(it) })
            }
            26 -> {
                val pagingData = n3.w_2.c(value as I0<EmbeddedInvoiceEntity>) { entity -> toDomain(entity) }
                downstream.emit(pagingData)
            }
            27 -> {
                val source = value as J_2
                val events = source.b.b as g_2
                val started = G_2(I_2(source, null), events)
                val completed = E_2(started, q_2(source, null, 1))
                val parent: I0 = source.a
                val uiReceiver: q1_2 = parent.b
                val cachedEvent = u_2(source, 21)
                val hintReceiver: z_2 = parent.c
                // The new I0 keeps the b and c receivers of source.a. Only its flow, wrapped by
                // G_2 and E_2, and the u_2 built with 21 differ from the parent.
                downstream.emit(I0(completed, uiReceiver, hintReceiver, cachedEvent))
            }
            28 -> {
                // Only the second component is forwarded; the first is ignored, and a null second
                // drops the pair.
                val second = (value as Pair<*, *>).second
                if (second != null) downstream.emit(second)
            }
            else -> {
                // Any kind outside 0 to 28, negative ones included, also lands on this filter.
                if (value is ShareInvoiceAction) downstream.emit(value)
            }
        }
    }
}
