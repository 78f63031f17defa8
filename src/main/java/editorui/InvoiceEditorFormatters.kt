package editorui

import android.content.Context
import com.zenridor.common.stylekit.format.DateFormatter
import com.zenridor.common.stylekit.format.PercentFormatter
import com.zenridor.common.stylekit.format.PriceFormatter

/**
 * What the editor's state mapping formats with: the context for strings and the date, price and
 * percent formatters.
 */
class InvoiceEditorFormatters(
    val context: Context,
    val price: PriceFormatter,
    val date: DateFormatter,
    val percent: PercentFormatter,
)
