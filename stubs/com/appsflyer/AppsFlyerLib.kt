/*
 * Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which no registry here serves.
 * It keeps what the app tells it (customer user id, start state, deep-link listener) on this
 * device and sends nothing anywhere.
 */
package com.appsflyer

import android.content.Context
import com.appsflyer.deeplink.DeepLinkListener

class AppsFlyerLib private constructor() {
    private var devKey: String? = null
    private var waitForCustomerUserId = false
    private var started = false
    private var deepLinkListener: DeepLinkListener? = null

    fun waitForCustomerUserId(wait: Boolean) {
        waitForCustomerUserId = wait
    }

    fun init(key: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        devKey = key
        return this
    }

    /** Starts at once, or once a customer user id is set when the app asked to wait for one. */
    fun start(context: Context) {
        started = !waitForCustomerUserId || AppsFlyerProperties.getInstance().getString(APP_USER_ID) != null
    }

    fun setDebugLog(debug: Boolean) {}

    fun setCustomerIdAndLogSession(id: String, context: Context) {
        AppsFlyerProperties.getInstance().set(APP_USER_ID, id)
        if (devKey != null) started = true
    }

    fun subscribeForDeepLink(listener: DeepLinkListener) {
        deepLinkListener = listener
    }

    companion object {
        private const val APP_USER_ID = "AppUserId"
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
