/*
 * Sets one user id on the action tracker, AppsFlyer and Firebase Analytics.
 */
package app.bootstrap

import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties
import com.google.firebase.analytics.FirebaseAnalytics

internal class UserIdSyncAction(
    private val dependencies: StartupDependencies,
    private val userId: String,
) {
    fun sync() {
        dependencies.actionTracker.setUserId(userId)
        // Calls AppsFlyer only when its stored id differs, so syncing the same id again logs no
        // extra session.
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
