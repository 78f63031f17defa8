/*
 * Walks the client catalog end to end. The catalog, item editor and client editor registries run
 * under NavigationOf with the app's Koin graph from BackendRule and ScreenTestRule. A client is
 * added from the empty placeholder, and the list is searched first by part of the phone number and
 * then by text that matches nothing. The client is then renamed from the list and deleted after a
 * confirmation dialog. awaitText, awaitGone and field wait for each asynchronous screen change
 * before the next step.
 */
package com.zenridor.feature.catalog

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.stylekit.theme.AppTheme
import com.zenridor.common.utils.navigation.NavigationOf
import com.zenridor.feature.alleren.api.AlleRenRegistry
import com.zenridor.feature.catalog.api.CatalogRegistry
import com.zenridor.feature.catalog.api.CatalogScreenParams
import com.zenridor.feature.itemeditor.api.ItemEditorRegistry
import com.zenridor.feature.landing.ScreenTestRule
import com.zenridor.invoices.BackendRule
import kotlinx.collections.immutable.persistentListOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The client catalog as the program joins it (TofuApplication's Koin, the catalog and client
 * editor registries): a client is created, found by search, edited and deleted.
 */
@RunWith(AndroidJUnit4::class)
class CatalogClientsTest {
    /**
     * Rule order starts the backend graph first, then the screen setup, then compose.
     */
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val screens = ScreenTestRule()

    @get:Rule(order = 2)
    val composeRule = createComposeRule()

    @Test
    fun aClientIsCreatedFoundEditedAndDeleted() {
        // With the catalog as source, a saved client goes into the catalog, unlike the selection
        // source used in ClientEditorTest.
        val params = CatalogScreenParams(CatalogScreenParams.Type.Client, null, CatalogScreenParams.Source.Catalog)
        composeRule.setContent {
            AppTheme { NavigationOf(CatalogRegistry.route(params), persistentListOf(CatalogRegistry, ItemEditorRegistry, AlleRenRegistry)) }
        }

        // The empty catalog offers to add a client.
        composeRule.awaitText("Catalog placeholder clients")
        composeRule.awaitText("Catalog add client").performClick()
        composeRule.awaitText("Client editor new client")
        composeRule.field("Client editor clients name").performTextInput("Acme")
        composeRule.field("Phone").performTextInput("+1 555 0100")
        composeRule.awaitText("Client editor save client").performClick()

        // Back in the list, which search narrows down.
        composeRule.awaitGone("Client editor new client")
        composeRule.awaitText("Acme")
        composeRule.awaitText("Catalog search hint client").performClick()
        // A partial phone match keeps the client listed, so search covers phone numbers as well as
        // names.
        composeRule.field("Catalog search hint client").performTextInput("555 01")
        composeRule.awaitText("Acme")
        composeRule.field("Catalog search hint client").performTextReplacement("Globex")
        // A query that matches nothing shows the not-found placeholder.
        composeRule.awaitText("Catalog placeholder no found client")
        // Back leaves the search, so the client is listed again for editing.
        composeRule.onNodeWithContentDescription("Back").performClick()

        // Edited from the list.
        composeRule.awaitText("Acme").performClick()
        composeRule.awaitText("Client editor edit client")
        composeRule.field("Client editor clients name").performTextReplacement("Acme Ltd")
        composeRule.awaitText("Client editor save changes").performClick()
        composeRule.awaitGone("Client editor edit client")

        // Deleted, after the dialog.
        composeRule.awaitText("Acme Ltd").performClick()
        // The delete button sits below the visible area, so it is scrolled into view first.
        composeRule.awaitText("Client editor delete catalog").performScrollTo().performClick()
        composeRule.awaitText("Client editor delete catalog title")
        composeRule.awaitText("Delete").performClick()
        // After deletion the catalog is empty again and shows its placeholder.
        composeRule.awaitText("Catalog placeholder clients")
        composeRule.awaitGone("Acme Ltd")
    }
}
