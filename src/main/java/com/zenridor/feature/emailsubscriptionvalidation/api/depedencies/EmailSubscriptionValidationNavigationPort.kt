/*
 * Declares the two Routes this feature asks callers for: onboarding and invoices.
 */
package com.zenridor.feature.emailsubscriptionvalidation.api.depedencies

import com.zenridor.common.utils.navigation.Route

interface EmailSubscriptionValidationNavigationPort {
    fun onboarding(): Route

    fun invoices(): Route
}
