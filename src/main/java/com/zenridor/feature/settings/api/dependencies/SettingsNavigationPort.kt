/*
 * Supplies a Route for each destination the settings feature can reach. Only openSupportChat acts
 * directly instead of returning a Route.
 */
package com.zenridor.feature.settings.api.dependencies

import com.zenridor.common.utils.navigation.Route

interface SettingsNavigationPort {
    fun createDebugRoute(): Route
    fun claimEmail(): Route
    fun termsOfUseRoute(): Route
    fun privacyPolicyRoute(): Route

    fun itemCatalogRoute(): Route
    fun clientCatalogRoute(): Route

    fun paywallRoute(): Route

    fun openSupportChat()

    /**
     * Unlike the other routes, this one is built from a link string the caller passes in.
     */
    fun dashboardStripe(link: String): Route
    fun businessProfileRoute(): Route
}
