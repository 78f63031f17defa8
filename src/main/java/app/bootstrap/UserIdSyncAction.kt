package app.bootstrap

import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties
import com.google.firebase.analytics.FirebaseAnalytics
import s4.h_2

internal class UserIdSyncAction(
    private val dependencies: StartupDependencies,
    private val userId: String,
) {
    fun sync() {
        // The tracker call is skipped entirely when the check on "setUserId()" returns false.
        dependencies.actionTracker.takeIf { it.a("setUserId()") }
            ?.let { it.j(h_2(it, it, userId)) }
        // AppsFlyer is updated only when its stored user id differs, so repeated syncs with the
        // same id don't log a new session.
        if (AppsFlyerProperties.getInstance().getString("AppUserId") != userId) {
            AppsFlyerLib.getInstance().setCustomerIdAndLogSession(
                userId,
                dependencies.application,
            )
        }
        dependencies.firebaseAnalytics.apply {
            setUserId(userId)
            setUserProperty("UserId", userId)
        }
    }
}
