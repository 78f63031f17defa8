package app.state.actions

import android.os.Parcelable
import app.info.AppInfo
import com.zenridor.feature.settings.api.entity.RestorePurchasesResult
import kotlinx.parcelize.Parcelize

/**
 * The settings store's state. The nullable flags stay null until their source has answered, so the
 * screen shows neither the subscription banner nor the subscription link before that.
 */
@Parcelize
data class SettingsState(
    val businessName: String = "",
    val logo: String? = null,
    val isSubscriptionActive: Boolean? = null,
    val isDebugMenuEnabled: Boolean = false,
    val appInfo: AppInfo? = null,
    val isRestoringPurchases: Boolean = false,
    val restorePurchasesResult: RestorePurchasesResult? = null,
    val hasUnreadMessages: Boolean = false,
    val isEmailClaimed: Boolean? = null,
    val subscriptionLink: String = "",
) : Parcelable
