/* Stand-in for the AppsFlyer SDK's conversion listener (see AppsFlyerLib.kt). */
package com.appsflyer

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(conversionData: MutableMap<String, Any?>?)
    fun onConversionDataFail(errorMessage: String?)
    fun onAppOpenAttribution(attributionData: MutableMap<String, String>?)
    fun onAttributionFailure(errorMessage: String?)
}
