/*
 * Device, OS, store and app facts that HttpClientConfigurator turns into request headers.
 */
package com.zenridor.invoices.data.network

data class DeviceProperties(
    val appType: String,
    val store: String,
    val osType: String,
    val osVersion: String,
    val deviceMake: String,
    val deviceModel: String,
    val timezone: Int,
    val appVersion: AppVersion,
)
