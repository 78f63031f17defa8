/*
 * Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which no registry here serves.
 * It keeps what the app tells it (customer user id, start state, deep-link listener) on this
 * device and sends nothing anywhere; deliverDeepLink hands a deep link to the listener.
 */
package com.appsflyer

import android.content.Context
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult

class AppsFlyerLib private constructor() {
    private var devKey: String? = null
    private var waitForCustomerUserId = false
    private var started = false
    private var deepLinkListener: DeepLinkListener? = null

    fun waitForCustomerUserId(wait: Boolean) {
        waitForCustomerUserId = wait
    }

    /**
     * The conversion listener is dropped and never called; the SDK reports install conversion data
     * to it.
     */
    fun init(key: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        devKey = key
        return this
    }

    /** Starts at once, or once a customer user id is set when the app asked to wait for one. */
    fun start(context: Context) {
        started = !waitForCustomerUserId || AppsFlyerProperties.getInstance().getString(APP_USER_ID) != null
    }

    /**
     * Does nothing; the SDK turns on its debug logging.
     */
    fun setDebugLog(debug: Boolean) {}

    fun setCustomerIdAndLogSession(id: String, context: Context) {
        AppsFlyerProperties.getInstance().set(APP_USER_ID, id)
        if (devKey != null) started = true
    }

    fun subscribeForDeepLink(listener: DeepLinkListener) {
        deepLinkListener = listener
    }

    /**
     * Where the SDK would learn of a deep link from AppsFlyer's servers (for a deferred one: the
     * link the user followed before installing): hands it to the subscribed listener, as the SDK
     * calls it. Nothing happens while no listener is subscribed.
     */
    fun deliverDeepLink(deepLink: DeepLink) {
        deepLinkListener?.onDeepLinking(DeepLinkResult(deepLink))
    }

    companion object {
        private const val APP_USER_ID = "AppUserId"
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
