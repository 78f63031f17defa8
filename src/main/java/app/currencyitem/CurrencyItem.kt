package app.currencyitem

import app.currency.ContentItem
import com.zenridor.domain.common.CurrencyInfo

/**
 * The row of this currency, marked when it is the selected one.
 */
fun CurrencyInfo.toCurrencyItem(isSelected: Boolean): ContentItem = ContentItem(this, isSelected)
