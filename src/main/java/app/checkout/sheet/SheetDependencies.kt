package app.checkout.sheet

import android.content.Context
import com.zenridor.common.stylekit.R
import com.zenridor.common.utils.decimalToPercentage
import com.zenridor.domain.common.CurrencyGateway
import com.zenridor.domain.invoices.entity.invoice.DiscountType
import invoice.editor.DiscountState

/**
 * Groups the Context and CurrencyGateway that sheet code receives as one object.
 */
class SheetDependencies(
    val context: Context,
    val currencyGateway: CurrencyGateway,
) {
    /**
     * The sheet shows a percent discount as a percent, 0.1 as 10; the absolute choice is titled
     * with the state's currency, or the default currency's symbol without one.
     */
    fun map(state: DiscountState): DiscountSheetState {
        val discount = state.discount
        return DiscountSheetState(
            isAbsolute = discount.type == DiscountType.ABSOLUTE,
            absolutTitle = state.currency ?: currencyGateway.getDefaultCurrency().symbol,
            percentageTitle = context.getString(R.string.percentage),
            valueTitle = context.getString(R.string.discount_sheet_value_label),
            value = if (discount.type == DiscountType.PERCENT) discount.value.decimalToPercentage() else discount.value,
        )
    }
}
