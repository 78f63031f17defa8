package app.currencystore

import android.os.Parcelable
import com.zenridor.domain.common.CurrencyInfo
import kotlinx.parcelize.Parcelize

/**
 * The currencies shown for [searchText]: the recent ones, the invoice's own first, and all of
 * them; loading until the first list arrives.
 */
@Parcelize
data class CurrencySelectorState(
    val searchText: String = "",
    val recentCurrencyInfoList: List<CurrencyInfo> = emptyList(),
    val allCurrencyInfoList: List<CurrencyInfo> = emptyList(),
    val isLoading: Boolean = true,
) : Parcelable
