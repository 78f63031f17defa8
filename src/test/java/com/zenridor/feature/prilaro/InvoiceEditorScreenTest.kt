/*
 * Runs the invoice editor at its route with a null argument, which opens a new invoice, on a fixed
 * screen size. One test follows the currency field into the currency selector, searches for euro
 * and checks that the pick comes back to the editor. The other adds a client and two lines through
 * their own editors, creates the invoice and expects its details with the total 100 + 25.50 =
 * $125.50. Each sub-editor is confirmed closed with waitGone before the next step, so clicks never
 * land on a sheet that is still open.
 */
package com.zenridor.feature.prilaro

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.feature.prilaro.api.PrilaRoRegistry
import com.zenridor.invoices.TofuAppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The invoice editor in TofuActivity's navigation: its currency field opens the currency selector,
 * whose pick comes back to the editor; a new invoice saved from it opens its details.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class InvoiceEditorScreenTest {
    @get:Rule
    val app = TofuAppRule()

    @Test
    fun theCurrencyPickedInTheSelectorIsTheInvoicesCurrency() {
        app.startAt(PrilaRoRegistry.route(null))
        app.waitForText("Invoice editor new invoice")
        app.waitForText("Invoice editor hint start")
        // A new invoice's currency field reads USD. It is scrolled into view before the click.
        app.compose.onNodeWithText("USD").performScrollTo().performClick()

        app.waitForText("Currency selector title")
        // The currency in use leads the list; the search narrows it to the euro.
        app.waitForText("USD ")
        // The search field is the only node that accepts text here.
        app.compose.onNode(hasSetTextAction()).performTextInput("euro")
        app.waitForText("EUR ")
        app.compose.onNodeWithText("EUR ", substring = true).performClick()

        // Back in the editor, the currency field shows the pick.
        app.waitFor { app.compose.onAllNodes(hasText("Currency selector title")).fetchSemanticsNodes().isEmpty() }
        app.waitFor { app.compose.onAllNodes(hasText("EUR")).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onNodeWithText("Invoice editor new invoice").assertExists()
    }

    @Test
    fun aNewInvoiceWithAClientAndTwoItemsSavedFromTheEditorOpensItsDetails() {
        app.startAt(PrilaRoRegistry.route(null))
        app.waitForText("Invoice editor add client")
        app.compose.onNodeWithText("Invoice editor add client").performClick()
        app.waitForText("Client editor clients name")
        app.compose.onNodeWithText("Client editor clients name").performTextInput("Acme")
        app.compose.onNodeWithText("Client editor save client").performClick()
        // The client editor counts as closed once its save button's text is gone.
        waitGone("Client editor save client")

        addItem("Design", "100")
        addItem("Hosting", "25.50")
        app.compose.onNodeWithText("Invoice editor create invoice").performClick()

        app.waitForText("Invoice details status not sent")
        app.waitForText("Acme")
        // 100 + 25.50 = 125.50, shown in dollars because a new invoice is in USD.
        app.waitForText("$125.50")
    }

    private fun addItem(name: String, price: String) {
        app.waitForText("Invoice editor add item")
        app.compose.onNodeWithText("Invoice editor add item").performScrollTo().performClick()
        app.waitForText("Item editor item title")
        app.compose.onNodeWithText("Item editor item title").performTextInput(name)
        // Replaces whatever the price field holds, whereas the title is typed in with
        // performTextInput.
        app.compose.onNodeWithText("Item editor item price").performTextReplacement(price)
        app.compose.onNodeWithText("Item editor save item").performClick()
        waitGone("Item editor save item")
    }

    /**
     * Polls until no node carries the text. fetchSemanticsNodes returns an empty list rather than
     * failing.
     */
    private fun waitGone(text: String) = app.waitFor { app.compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }
}
