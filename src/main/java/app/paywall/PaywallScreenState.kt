package app.paywall

/**
 * Rendered by PaywallScreen. A null weeklyPriceString means the price is loading; a non-null
 * errorMessage shows the error layout. Null errorMessage and toastErrorMessage mean no error to
 * show.
 */
data class PaywallScreenState(
    val isBigLoaderVisible: Boolean,
    val errorMessage: String?,
    val isTalkToSupportVisible: Boolean,
    val weeklyPriceString: String?,
    val toastErrorMessage: String?,
    val title: String,
    val priceText: String,
    val bottomAdvantageText: String
)
