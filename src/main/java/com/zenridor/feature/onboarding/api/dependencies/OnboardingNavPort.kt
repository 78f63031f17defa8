/*
 * Each method only builds a Route; navigating with it is left to the caller.
 */
package com.zenridor.feature.onboarding.api.dependencies

import com.zenridor.common.utils.navigation.Route

/**
 * Supplies the routes onboarding leaves to, so onboarding needs no direct dependency on their
 * features.
 */
interface OnboardingNavPort {
    fun paywallRoute(): Route

    /**
     * Pops every screen below and including onboarding, so the next route opens on an empty stack.
     */
    fun closeAllScreens(): Route

    fun invoicesRoute(): Route
}
