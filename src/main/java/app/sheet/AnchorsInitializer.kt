/*
 * Fills an anchor builder with the offsets a sheet can rest at, computed from peekHeight and the
 * height packed in the low 32 bits of offset. The private mode picks the key type: the
 * SheetStateImpl constructor gives mode 0 and ModalSheetValue keys, and the BottomSheetStateHolder
 * constructor gives mode 1 and SheetPosition keys. Both modes add up to three anchors under
 * matching conditions, each honouring its own skip flag for the middle anchor.
 */
package app.sheet

import bottomsheet.BottomSheetStateHolder
import bottomsheet.PositionAnchorsBuilder
import bottomsheet.SheetPosition
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

@Suppress("unchecked_cast", "UNUSED_ANONYMOUS_PARAMETER", "UNREACHABLE_CODE")
class AnchorsInitializer private constructor(
    private val mode: Int,
    private val peekHeight: Float,
    private val offset: Long,
    private val sheetStateHolder: Any,
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    constructor(peekHeight: Float, offset: Long, sheetStateHolder: BottomSheetStateHolder) :
        this(1, peekHeight, offset, sheetStateHolder)

    constructor(peekHeight: Float, sheetStateHolder: SheetStateImpl, offset: Long) :
        this(0, peekHeight, offset, sheetStateHolder)

    override fun invoke(receiver: Any?) {
        when (mode) {
            0 -> {
                val builder = receiver as AnchorsBuilder
                val mPeekHeight = peekHeight
                builder.anchors[ModalSheetValue.Hidden] = mPeekHeight
                val midValue = mPeekHeight / 2f
                val skipHalfExpanded = (sheetStateHolder as SheetStateImpl).skipHalfExpanded
                val anchors = builder.anchors
                // The low 32 bits of the packed size hold the sheet height
                if (!skipHalfExpanded && (offset and 0xFFFFFFFFL).toInt() > midValue) {
                    anchors[ModalSheetValue.HalfExpanded] = midValue
                }
                val sheetHeight = (offset and 0xFFFFFFFFL).toInt()
                if (sheetHeight != 0) {
                    // Worked example: peekHeight 1000 and sheet height 800 give Hidden 1000,
                    // HalfExpanded 500 (since 800 > 500) and Expanded 200. A sheet height of 1200
                    // clamps Expanded to 0, and a height of 0 leaves only Hidden.
                    anchors[ModalSheetValue.Expanded] = Math.max(0f, mPeekHeight - sheetHeight)
                }
                return
            }
            else -> {
                val builder = receiver as PositionAnchorsBuilder
                val l = peekHeight
                builder.anchors[SheetPosition.Hidden] = l
                val sheetHeight = (offset and 0xFFFFFFFFL).toInt()
                val f = sheetHeight.toFloat()
                val anchors = builder.anchors
                if (f > l / 2 && !(sheetStateHolder as BottomSheetStateHolder).skipPartiallyExpanded) {
                    anchors[SheetPosition.PartiallyExpanded] = l / 2f
                }
                // With a zero height no Expanded anchor is added, so the map may hold Hidden
                // alone.
                if (sheetHeight != 0) {
                    anchors[SheetPosition.Expanded] = Math.max(0f, l - f)
                }
                return
            }
        }
    }
}
