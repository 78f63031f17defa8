/*
 * Drives the catalog screen in Compose, hosted by the navigation host with the catalog, item
 * editor and AlleRen registries, through one item's whole life. Each step waits for visible text
 * through the shared awaitText, field and awaitGone helpers, so the steps must follow the order in
 * which screens and dialogs appear. The rules are ordered so the backend comes up first, then the
 * screen rule, then the compose rule.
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
 * The item catalog as the program joins it (TofuApplication's Koin, the catalog and item editor
 * registries): an item is created (a blank name refused first), found by search, edited and
 * deleted.
 */
@RunWith(AndroidJUnit4::class)
class CatalogItemsTest {
    /**
     * JUnit treats a lower order as an outer rule, so the backend is started before the other two
     * and stopped after them.
     */
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val screens = ScreenTestRule()

    @get:Rule(order = 2)
    val composeRule = createComposeRule()

    @Test
    fun anItemIsCreatedFoundEditedAndDeleted() {
        // This is the Item type with currency code EUR and the catalog itself as the source.
        // Because the source is not a selection, tapping an item later opens it in the editor.
        val params = CatalogScreenParams(CatalogScreenParams.Type.Item, "EUR", CatalogScreenParams.Source.Catalog)
        composeRule.setContent {
            AppTheme { NavigationOf(CatalogRegistry.route(params), persistentListOf(CatalogRegistry, ItemEditorRegistry, AlleRenRegistry)) }
        }

        // An empty catalog shows its placeholder, and waiting for it confirms the screen has
        // loaded before the add button is tapped.
        composeRule.awaitText("Catalog placeholder items")
        composeRule.awaitText("Catalog add item").performClick()
        composeRule.awaitText("Item editor new item")
        // Saving without a name is refused: the editor stays, showing the name's error.
        composeRule.awaitText("Item editor save item").performClick()
        composeRule.awaitText("Item editor item title error")
        // performTextInput appends to what the field holds. The price uses replacement, so any
        // value already in the field becomes 12.5.
        composeRule.field("Item editor item title").performTextInput("Design")
        composeRule.field("Item editor item price").performTextReplacement("12.5")
        composeRule.awaitText("Item editor save item").performClick()

        // The editor's title disappearing shows that the save went through and navigation returned
        // to the list.
        composeRule.awaitGone("Item editor new item")
        composeRule.awaitText("Design")
        // Tapping the search hint opens the search field, which field() then finds by the same
        // hint text.
        composeRule.awaitText("Catalog search hint item").performClick()
        composeRule.field("Catalog search hint item").performTextInput("des")
        composeRule.awaitText("Design")
        // A query that matches nothing must show the empty-search placeholder instead of the list.
        composeRule.field("Catalog search hint item").performTextReplacement("hosting")
        composeRule.awaitText("Catalog placeholder no found item")
        // Back closes the search, which leaves Design in view and tappable.
        composeRule.onNodeWithContentDescription("Back").performClick()

        composeRule.awaitText("Design").performClick()
        composeRule.awaitText("Item editor edit item")
        composeRule.field("Item editor item title").performTextReplacement("Design work")
        composeRule.awaitText("Item editor save item").performClick()
        composeRule.awaitGone("Item editor edit item")

        composeRule.awaitText("Design work").performClick()
        // The delete button may sit below the visible area, so it is scrolled into view before the
        // click.
        composeRule.awaitText("Item editor delete catalog").performScrollTo().performClick()
        composeRule.awaitText("Item editor delete catalog title")
        // Confirming the dialog removes the only item, so the empty placeholder comes back.
        composeRule.awaitText("Delete").performClick()
        composeRule.awaitText("Catalog placeholder items")
        composeRule.awaitGone("Design work")
    }
}
