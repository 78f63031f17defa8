/*
 * Builds paging events and flows, and decides whether a new viewport hint should replace the
 * previous one.
 */
package paging

import builders.FlowFromBlock
import eventops.ScopeTransform
import ops.ScanOperation
import sharing.SharingScope
import transforms.FlowTransform
import wrappers.FlowWrapper

/**
 * Shared sentinel object.
 */
@JvmField
val PLACEHOLDER = Any()

/**
 * Creates a [LoadType.REFRESH] insert event from [pages].
 */
fun refreshEvent(
    pages: List<*>,
    itemsBefore: Int,
    itemsAfter: Int,
    sourceLoadStates: LoadStates,
    mediatorLoadStates: LoadStates?,
): PageInsertEvent = PageInsertEvent(
    LoadType.REFRESH,
    pages,
    itemsBefore,
    itemsAfter,
    sourceLoadStates,
    mediatorLoadStates,
)

/**
 * Shares this flow in [scope], replaying the latest value.
 */
fun Zb.j_2.shareInScope(scope: SharingScope): Zb.u0_2 {
    // The source is first passed through a scope transform bound to the same scope the result is
    // shared in.
    val transformed = transformFlow(ScopeTransform(null, scope, 14))
    val operation = ScanOperation(3, 5, null)
    val scanned = ScanBlock(transformed, operation, null)
    val built = FlowFromBlock(scanned, 4)
    val wrapped = FlowWrapper(built, 27)
    val started = Zb.G_2(StartBlock(2, null), wrapped)
    val completion = CompletionBlock(3, 0, null)
    return Zb.A0_2.z(Zb.E_2(started, completion), scope, Zb.E0_2.b, 1)
}

/**
 * Create a new [PagingData] whose event flow is passed through [transform].
 */
fun PagingData.mapAccountState(
    transform: Function2<Any?, Any?, Any?>,
): PagingData {
    // Only the event flow changes; the original receivers are reused, and the result starts with
    // no cached event.
    val events = Zb.G_2(flow, transform, 4)
    return PagingData(events, uiReceiver, hintReceiver, NoCachedEvent)
}

/**
 * Always true when there is no previous hint, and an InitialHint always replaces an AccessHint. An
 * AccessHint never replaces an InitialHint. Otherwise the result is true if either page offset
 * changed or fewer items remain beyond the edge for loadType: previous 10 against current 3 gives
 * true, and 3 against 10 with the same offsets gives false.
 */
fun ViewportHint.hintUpdateNeeded(
    previous: ViewportHint?,
    loadType: LoadType,
): Boolean = previous == null ||
    (previous is AccessHint && this is InitialHint) ||
    (!(this is AccessHint && previous is InitialHint) &&
        (firstPageOffset != previous.firstPageOffset ||
            lastPageOffset != previous.lastPageOffset ||
            previous.itemsBeyond(loadType) > itemsBeyond(loadType)))

/**
 * Wraps [block] in a flow.
 */
fun flow(
    block: Function2<Any?, Any?, Any?>,
): Zb.j_2 {
    return Zb.A0_2.g(FlowFromBlock(FlowBlock(block, null), 4), -2)
}

fun Zb.j_2.transformFlow(transform: FlowTransform): Zb.j_2 {
    // The upstream and the transform are captured in a block that flow() turns into a new flow.
    return flow(TransformBlock(this, transform, null))
}
