/*
 * Supplies the landing feature's two navigation targets as Route values.
 */
package com.zenridor.feature.landing.api.dependencies

import com.zenridor.common.utils.navigation.Route

interface LandingNavigationPort {
    fun getStartedRoute(): Route
    fun alreadyHaveAccountRoute(): Route
}
