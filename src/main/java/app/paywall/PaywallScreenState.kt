package app.paywall

/**
 * Nullable texts mean the item is absent; null errorMessage and toastErrorMessage mean no error to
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
