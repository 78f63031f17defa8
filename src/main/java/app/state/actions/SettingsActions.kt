/*
 * Actions of the settings screen: bare objects for taps on its rows, and classes carrying data
 * that the settings reducer copies into state.
 */
package app.state.actions

import app.info.AppInfo
import com.zenridor.common.utils.redux.Action
import com.zenridor.feature.settings.api.entity.RestorePurchasesResult

// The settings rows: each one opens the screen of its name.

object ClientAction : Action

object ItemAction : Action

object PrivacyAction : Action

object TermsAction : Action

/**
 * The support chat row.
 */
object SupportAction : Action

/**
 * "I already have an account": links a subscription bought with an e-mail to this device.
 */
object ClaimEmailAction : Action

/**
 * "Manage subscription": opens the subscription's management page.
 */
object DashboardAction : Action

/**
 * A tap on the version text; on debug builds it turns the debug menu on or off.
 */
object AppVersionAction : Action

/**
 * The reducer stores appInfo in the state as given.
 */
class AppInfoAction(val appInfo: AppInfo) : Action

/**
 * The account's business name and its logo (a URI string, null when it has none).
 */
class AccountInfoAction(val businessName: String, val logo: String?) : Action

/**
 * [status] is the active subscription's product, empty when there is none.
 */
class SubscriptionStatusAction(val status: String) : Action

/**
 * The link that manages the subscription; empty unless the e-mail is claimed.
 */
class SubscriptionLinkResultAction(val link: String, val isEmailClaimed: Boolean) : Action

/**
 * Restore purchases; [action] runs when the restore starts.
 */
class SubscriptionUpdatedAction(val action: () -> Unit) : Action

/**
 * The reducer keeps result in the state until DismissEvent sets it back to null.
 */
class RestoreResultAction(val result: RestorePurchasesResult) : Action
