/*
 * Holds the settings screen's values as one immutable snapshot whose nullable fields default to
 * null. ManageSubscriptionLinkContent needs isEmailClaimed to be set.
 */
package app.settings

import app.info.AppInfo

data class SettingsScreenState(
    val businessSummary: BusinessSummaryState? = null,
    val isSubscriptionBannerVisible: Boolean? = null,
    val debugButtonEnabled: Boolean = false,
    val appInfo: AppInfo? = null,
    val isBigLoaderVisible: Boolean = false,
    val restorePurchasesToastMessage: String? = null,
    val hasUnreadMessages: Boolean = false,
    val isEmailClaimed: Boolean? = null,
)
