package app.currency

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.common.CurrencyInfo

/**
 * One row of the currency list.
 */
abstract class ScreenItem

/**
 * A currency to pick; a tap dispatches the row itself. It reads as the code and the name.
 */
data class ContentItem(
    val currencyInfo: CurrencyInfo,
    val isSelected: Boolean,
) : ScreenItem(), Action {
    override fun toString(): String = "${currencyInfo.currency.currencyCode} ${currencyInfo.currencyName}"
}

/**
 * The spinner row after the recent currencies.
 */
data object LoadingItem : ScreenItem()
