package app.paywall

import android.content.Context
import com.zenridor.common.stylekit.format.PeriodFormatter
import com.zenridor.feature.paywall.api.PaywallScreenParams

/**
 * What the paywall view model needs to build its texts.
 */
class PaywallResources(
    val context: Context,
    val params: PaywallScreenParams,
    val periodFormatter: PeriodFormatter,
)
