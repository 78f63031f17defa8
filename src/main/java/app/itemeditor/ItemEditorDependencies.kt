/*
 * Bundles the item editor's screen params, Android context and the price and percent formatters
 * into one internal holder with read-only fields.
 */
package app.itemeditor

import android.content.Context
import com.zenridor.common.stylekit.format.PercentFormatter
import com.zenridor.common.stylekit.format.PriceFormatter
import com.zenridor.feature.itemeditor.api.ItemEditorScreenParams

internal class ItemEditorDependencies(
    val params: ItemEditorScreenParams,
    val context: Context,
    val priceFormatter: PriceFormatter,
    val percentFormatter: PercentFormatter,
)
