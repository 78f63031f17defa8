/*
 * Registers the invoice details screen under a route whose single path argument is the invoice id,
 * and builds that route for callers. The id read back is wrapped in InvoiceDetailsScreenParams.
 */
package com.zenridor.feature.invoicedetails.api

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route

/**
 * Opened with the id of the invoice to show, which travels in the route itself.
 */
object InvoiceDetailsRegistry : NavigationRegistry<String> {
    private const val ROUTE = "invoicedetails/"
    private const val INVOICE_ID = "invoiceId"

    override fun register(builder: NavGraphBuilder, controller: NavigationController) {
        // The pattern "invoicedetails/{invoiceId}" matches what route() builds, so id "a1" gives
        // "invoicedetails/a1"; a missing argument becomes an empty id.
        builder.composable(
            route = "$ROUTE{$INVOICE_ID}",
            arguments = listOf(navArgument(INVOICE_ID) { type = NavType.StringType }),
        ) { entry ->
            InvoiceDetailsScreen(
                params = InvoiceDetailsScreenParams(entry.arguments?.getString(INVOICE_ID).orEmpty()),
                navigationController = controller,
            )
        }
    }

    /**
     * The id is appended as is, so it must fit in one path segment.
     */
    override fun route(params: String): Route = Route(ROUTE + params)
}
