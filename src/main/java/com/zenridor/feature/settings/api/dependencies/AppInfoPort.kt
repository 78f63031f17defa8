/*
 * Exposes build facts: version code, version name, and whether the build is debug.
 */
package com.zenridor.feature.settings.api.dependencies

interface AppInfoPort {
    val versionCode: Int
    val versionName: String
    val isDebugBuild: Boolean
}
