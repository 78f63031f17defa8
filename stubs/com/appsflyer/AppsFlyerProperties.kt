/* Stand-in for the AppsFlyer SDK's property store (see AppsFlyerLib.kt): values kept in memory. */
package com.appsflyer

class AppsFlyerProperties private constructor() {
    private val values = mutableMapOf<String, String>()

    fun getString(key: String): String? = values[key]

    fun set(key: String, value: String) {
        values[key] = value
    }

    companion object {
        private val instance = AppsFlyerProperties()

        @JvmStatic
        fun getInstance(): AppsFlyerProperties = instance
    }
}
