/* Stand-in for the AppsFlyer SDK's deep-link types (see ../AppsFlyerLib.kt). */
package com.appsflyer.deeplink

fun interface DeepLinkListener {
    fun onDeepLinking(deepLinkResult: DeepLinkResult)
}

/**
 * Carries no status or error, unlike the SDK's result, which reports FOUND, NOT_FOUND or ERROR.
 */
class DeepLinkResult(val deepLink: DeepLink)

class DeepLink(val isDeferred: Boolean?, private val values: Map<String, String>) {
    fun getStringValue(key: String): String? = values[key]
}
