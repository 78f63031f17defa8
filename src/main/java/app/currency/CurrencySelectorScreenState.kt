/*
 * Holds the selector screen's loader flag, list items and optional error.
 */
package app.currency

data class CurrencySelectorScreenState(
    val isLoaderShown: Boolean = false,
    val currencyList: List<ScreenItem> = emptyList(),
    val errorMessage: String? = null,
)
