/*
 * Composable lambda bodies for a bottom sheet, chosen by mode. Mode 0 draws an action button whose
 * click goes to a DismissAction over the SheetDismissHandler and whose label is a TextLambda of
 * the text string, with colors derived from flags. Any other mode casts text to a composable and
 * passes it into ContentStyles.Provide together with flags and the TextAppearance held in
 * decoration.
 */
package app.sheet

import androidx.compose.runtime.Composer
import bottomsheet.ContentStyles
import buttons.Buttons
import composable.ComposableLambdas
import texts.TextLambda
import typography.TextAppearance
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

@Suppress("unchecked_cast", "UNUSED_VARIABLE")
class SheetBodyLambda(
    private val flags: Long,
    private val decoration: Any?,
    private val text: Any?,
    private val mode: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, changed: Any?) {
        when (mode) {
            0 -> {
                val c = composer as Composer
                val t = (changed as Number).toInt()
                // When the masked change bits equal 2 and the composer is skipping, the whole
                // group is skipped instead of the button being emitted again.
                if ((t and 0x0b) == 0x02 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    val padding = SheetButtonDefaults.contentPadding
                    val colors = SheetButtonDefaults.buttonColors(flags, c, 0x05)
                    Buttons.ActionButton(
                        DismissAction(decoration as SheetDismissHandler, 1), null, false, null, null, colors, null,
                        ComposableLambdas.create(c, -929149933, TextLambda(text as String, 0x03)),
                        c, 805306368, 0b0101111110
                    )
                }
            }
            else -> {
                val c = composer as Composer
                val t = (changed as Number).toInt()
                // Only the lower two bits are tested here, unlike the 0x0b mask used in mode 0.
                if ((t and 0x03) == 0x02 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    val d = decoration as TextAppearance
                    val f = text as Function2<Composer, Int, Unit>
                    ContentStyles.Provide(flags, d, f, c, 0x00, 0x00)
                }
            }
        }
    }
}
