/*
 * Lists the places where a purchase can start, each mapped to a raw string.
 */
package com.zenridor.domain.common

enum class PurchaseSource(val rawValue: String) {
    Onboarding("onbording"),
    SendInvoice("send_invoice"),
    SettingsScreen("settings_screen"),
    ShowAllPlans("show all plans")
}
