/*
 * Gives the invoice list routes to onboarding, one invoice's details, invoice creation and
 * settings, and a way to open support chat.
 */
package com.zenridor.feature.invoicelist.api.dependencies

import com.zenridor.common.utils.navigation.Route

interface InvoicesNavigationPort {
    fun createOnboardingRoute(): Route

    fun invoiceDetailsRoute(invoiceId: String): Route

    fun createInvoiceRoute(): Route

    fun createSettingsRoute(): Route

    fun openSupportChat()
}
