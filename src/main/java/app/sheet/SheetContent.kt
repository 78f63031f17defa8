/*
 * Restart lambda that calls one of three sheet composables again with the arguments it captured,
 * passing along the composer it is given. Modes 0 and 1 call SheetOwner.Content or
 * ModalSheetHost.Content, with sheetState and sheetValue holding the Modifier and SheetInsets. The
 * DiscountSheets constructor always sets mode 2, where the same two fields hold the Discount and
 * the label. The changed argument is ignored in favour of the saved changedFlags.
 */
package app.sheet

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import bottomsheet.ModalSheetHost
import com.zenridor.domain.invoices.entity.invoice.Discount
import composable.ComposableContent
import discount.DiscountSheets
import insets.SheetInsets
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

@Suppress("unchecked_cast", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class SheetContent private constructor(
    private val mode: Int,
    private val owner: Any,
    private val visible: Boolean,
    private val onDismiss: Function0<Unit>,
    private val sheetState: Any?,
    private val sheetValue: Any?,
    private val content: Function<*>,
    private val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Passes mode straight through, so callers choose between the SheetOwner and ModalSheetHost
     * paths; the owner must match that mode or the cast in invoke fails.
     */
    constructor(
        owner: Any,
        visible: Boolean,
        onDismiss: Function0<Unit>,
        modifier: Modifier,
        insets: SheetInsets,
        content: ComposableContent,
        changedFlags: Int,
        mode: Int,
    ) : this(mode, owner, visible, onDismiss, modifier, insets, content, changedFlags)

    constructor(
        sheets: DiscountSheets,
        visible: Boolean,
        discount: Discount,
        label: String,
        onChange: Function1<*, *>,
        onDismiss: Function0<Unit>,
        changedFlags: Int,
    ) : this(2, sheets, visible, onDismiss, discount, label, onChange, changedFlags)

    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // Setting bit 0 of the saved flags marks the call as forced, which is what Compose
                // expects when a recompose scope replays a composable.
                val flags = updateChangedFlags(changedFlags or 1)
                (owner as SheetOwner).Content(
                    visible, onDismiss, sheetState as Modifier, sheetValue as SheetInsets,
                    content as ComposableContent, composer, flags
                )
                return
            }
            1 -> {
                val flags = updateChangedFlags(changedFlags or 1)
                (owner as ModalSheetHost).Content(
                    visible, onDismiss, sheetState as Modifier, sheetValue as SheetInsets,
                    content as ComposableContent, composer, flags
                )
                return
            }
            else -> {
                // Here content holds the onChange callback, and onDismiss moves to fifth place to
                // match the parameter order of DiscountSheet.
                val flags = updateChangedFlags(changedFlags or 1)
                (owner as DiscountSheets).DiscountSheet(
                    visible, sheetState as Discount, sheetValue as String,
                    content as Function1<*, *>, onDismiss, composer, flags
                )
                return
            }
        }
    }
}
