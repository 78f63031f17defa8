/*
 * Adds the invoice payments screen to the navigation graph and builds routes to it, so both sides
 * use the same prefix and invoice-id argument name.
 */
package com.zenridor.feature.invoicepayments.api

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.common.utils.navigation.Route

object InvoicePaymentsRegistry : NavigationRegistry<InvoicePaymentsScreenParams> {
    private const val ROUTE = "invoicepayments/"
    private const val INVOICE_ID = "invoiceId"

    /**
     * The destination reads the invoice id from the back-stack entry's arguments and wraps it in
     * InvoicePaymentsScreenParams before showing the screen with the shared controller.
     */
    override fun register(
        builder: NavGraphBuilder,
        controller: NavigationController,
    ) = builder.composable(
        route = ROUTE + "/{$INVOICE_ID}",
        arguments =
            listOf(
                navArgument(INVOICE_ID) {
                    type = NavType.StringType
                    nullable = true
                },
            ),
    ) { entry ->
        InvoicePaymentsScreen(
            params = InvoicePaymentsScreenParams(entry.arguments?.getString(INVOICE_ID)!!),
            navigationController = controller,
        )
    }

    /**
     * Appends the id to the same prefix used in register, so an id such as "42" fills the
     * {invoiceId} slot of the registered pattern.
     */
    override fun route(params: InvoicePaymentsScreenParams): Route =
        Route(ROUTE + "/" + params.invoiceId)
}
