/*
 * Turns a new packed layout size into sheet anchors and moves the sheet's state onto them,
 * choosing a resting value that the new anchors still contain. Mode 0 serves SheetStateImpl: it
 * builds ModalSheetValue anchors with AnchorsInitializer and hands them to updateAnchors. Any
 * other mode serves BottomSheetStateHolder: it builds SheetPosition anchors and, only when they
 * differ from the current ones, stores them and settles on a target under the drag guard mutex.
 * Both paths derive the fallback value from the ordinal of the state's target value.
 */
package app.sheet

import app.lambdas.DispatchLambda
import bottomsheet.BottomSheetStateHolder
import bottomsheet.PositionAnchors
import bottomsheet.PositionAnchorsBuilder
import bottomsheet.SheetPosition
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import unit.PackedSize

class AnchorStateUpdater(
    private val peekHeight: Float,
    private val mode: Int,
    private val state: Any,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(receiver: Any?) {
        when (mode) {
            0 -> {
                val offset = (receiver as PackedSize).packedValue
                val e = peekHeight
                val sheetState = state as SheetStateImpl
                val initializer = AnchorsInitializer(e, sheetState, offset)
                val builder = AnchorsBuilder()
                initializer.invoke(builder)
                val anchorMap = builder.anchors
                val sheetAnchors = SheetAnchors(anchorMap)
                // True once the state already has anchors; then the value is always recomputed
                // from the target, whereas on the first layout the current value is kept if the
                // new map contains it.
                val hasAnchors = sheetState.anchoredState.currentAnchors().anchors.size > 0
                val anchoredState = sheetState.anchoredState
                var value = anchoredState.currentValue.value
                if (hasAnchors || !anchorMap.containsKey(value)) {
                    // Pick the closest anchor to the target that the new layout still offers
                    val ordinal = anchoredState.targetValue.value.ordinal
                    value = ModalSheetValue.Hidden
                    // Ordinal 0 keeps Hidden; ordinals 1 and 2 prefer HalfExpanded, then Expanded,
                    // and otherwise stay Hidden. For example, anchors {Hidden, Expanded} with
                    // target ordinal 1 give Expanded.
                    if (ordinal != 0) {
                        if (ordinal != 1 && ordinal != 2) {
                            throw NoWhenBranchMatchedException()
                        }
                        if (anchorMap.containsKey(ModalSheetValue.HalfExpanded)) {
                            value = ModalSheetValue.HalfExpanded
                        } else if (anchorMap.containsKey(ModalSheetValue.Expanded)) {
                            value = ModalSheetValue.Expanded
                        }
                    }
                }
                anchoredState.updateAnchors(sheetAnchors, value)
                return
            }
            else -> {
                val offset = (receiver as PackedSize).packedValue
                val l = peekHeight
                val holder = state as BottomSheetStateHolder
                val initializer = AnchorsInitializer(l, offset, holder)
                val builder = PositionAnchorsBuilder()
                initializer.invoke(builder)
                val anchorMap = builder.anchors
                val anchors = PositionAnchors(anchorMap)
                // Same ordinal mapping as mode 0: 0 gives Hidden, 1 or 2 prefer PartiallyExpanded
                // over Expanded and fall back to Hidden, and any other ordinal throws.
                val ordinal = holder.draggableState.targetValue.value.ordinal
                var target = SheetPosition.Hidden
                if (ordinal != 0) {
                    if (ordinal != 1 && ordinal != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    if (anchorMap.containsKey(SheetPosition.PartiallyExpanded)) {
                        target = SheetPosition.PartiallyExpanded
                    } else if (anchorMap.containsKey(SheetPosition.Expanded)) {
                        target = SheetPosition.Expanded
                    }
                }
                val d = holder.draggableState
                // Equal anchors leave the state untouched, so repeated layouts with the same size
                // do no work.
                if (!Intrinsics.areEqual(d.currentAnchors(), anchors)) {
                    d.anchorsState.value = anchors
                    val settle = DispatchLambda(0x15, d, target)
                    val dispatcher = d.dragGuard.mutex
                    // Snap while holding the drag lock; if a drag owns it, only the value is set
                    if (!dispatcher.tryLock(null)) {
                        d.applyValue(target)
                    } else {
                        try {
                            settle.invoke()
                        } finally {
                            // Unlocking in finally releases the mutex even if the settle lambda
                            // throws.
                            dispatcher.unlock(null)
                        }
                    }
                }
                return
            }
        }
    }
}
