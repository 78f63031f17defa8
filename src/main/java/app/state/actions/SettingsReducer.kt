/*
 * Folds settings actions into SettingsState by copying one or two fields per action; every other
 * action leaves the state untouched.
 */
package app.state.actions

import com.zenridor.common.utils.redux.Action

object SettingsReducer : (SettingsState, Action) -> SettingsState {

    /**
     * SubscriptionStatusAction becomes a flag: "" gives false and a non-empty product such as
     * "pro" gives true, which also lifts the flag off its initial null.
     */
    override fun invoke(state: SettingsState, action: Action): SettingsState = when (action) {
        is AccountInfoAction -> state.copy(businessName = action.businessName, logo = action.logo)
        is SubscriptionStatusAction -> state.copy(isSubscriptionActive = action.status.isNotEmpty())
        is DebugMenuAction -> state.copy(isDebugMenuEnabled = action.loading)
        is AppInfoAction -> state.copy(appInfo = action.appInfo)
        is SetVisibleAction -> state.copy(isRestoringPurchases = action.visible)
        is RestoreResultAction -> state.copy(restorePurchasesResult = action.result)
        // The restore result is shown once; dismissing it clears it.
        is DismissEvent -> state.copy(restorePurchasesResult = null)
        is BooleanEvent -> state.copy(hasUnreadMessages = action.hasUnreadMessages)
        is SubscriptionLinkResultAction -> state.copy(
            subscriptionLink = action.link,
            isEmailClaimed = action.isEmailClaimed,
        )
        else -> state
    }
}
