/*
 * Restart lambda that replays a sheet layout composable with its captured content, style and
 * modifier. Mode 0 calls SheetScaffold.Layout and any other mode calls SheetOffsetKt.Layout, each
 * with the saved changedFlags plus the force bit instead of the changed argument.
 */
package app.sheet

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import bottomsheet.SheetOffsetKt
import composable.ComposableContent
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class SheetPlacer(
    private val content: ComposableContent,
    private val style: Modifier,
    private val modifier: ComposableContent,
    private val changedFlags: Int,
    private val mode: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                val t = updateChangedFlags(changedFlags or 1)
                SheetScaffold.Layout(content, style, modifier, composer, t)
                return
            }
            else -> {
                // Any mode other than 0 lands here, so unknown modes use SheetOffsetKt.Layout.
                val t = updateChangedFlags(changedFlags or 1)
                SheetOffsetKt.Layout(content, style, modifier, composer, t)
                return
            }
        }
    }
}
