/*
 * App version string and build number, sent as headers on every request.
 */
package com.zenridor.invoices.data.network

data class AppVersion(
    val versionCode: String,
    val appBuildNumber: Long,
)
