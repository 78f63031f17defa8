/*
 * Builds two debug pages that list the theme's text styles and its colors. Each page is a list of
 * name and value pairs handed to ThemePage, which lays them out in one scrolling column. ThemePage
 * draws each pair through the composable its caller passes in. All values are read from
 * MaterialTheme during composition, so each page shows whatever theme encloses it.
 */
package com.zenridor.common.stylekit.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * The debug menu's typography page: every text style of the theme, each written in itself.
 */
@Composable
fun TypographyScreen() {
    // Read once, so every entry below comes from the same enclosing theme; debugMonospace is
    // derived from this typography's bodySmall, so it follows the theme too.
    val typography = MaterialTheme.typography
    // Each style draws its own name, so differences in size, weight and family show directly in
    // the labels.
    ThemePage(
        listOf(
            "displayLarge" to typography.displayLarge,
            "displayMedium" to typography.displayMedium,
            "displaySmall" to typography.displaySmall,
            "headlineLarge" to typography.headlineLarge,
            "headlineMedium" to typography.headlineMedium,
            "headlineSmall" to typography.headlineSmall,
            "titleLarge" to typography.titleLarge,
            "titleMedium" to typography.titleMedium,
            "titleSmall" to typography.titleSmall,
            "bodyLarge" to typography.bodyLarge,
            "bodyMedium" to typography.bodyMedium,
            "bodySmall" to typography.bodySmall,
            "labelLarge" to typography.labelLarge,
            "labelMedium" to typography.labelMedium,
            "labelSmall" to typography.labelSmall,
            "debugMonospace" to typography.debugMonospace(),
        ),
    ) { name, style -> Text(name, style = style) }
}

/**
 * The debug menu's colors page: a swatch and the name of every color of the theme and of its
 * pastel tokens.
 */
@Composable
fun ColorsScreen() {
    // The Material color scheme and the app's pastel tokens are both taken from the enclosing
    // theme.
    val colors = MaterialTheme.colorScheme
    val tokens = MaterialTheme.appColorTokens
    // The list order is the display order, with each on-color placed right after its base color.
    ThemePage(
        listOf(
            "primary" to colors.primary,
            "onPrimary" to colors.onPrimary,
            "secondary" to colors.secondary,
            "onSecondary" to colors.onSecondary,
            "tertiary" to colors.tertiary,
            "onTertiary" to colors.onTertiary,
            "background" to colors.background,
            "onBackground" to colors.onBackground,
            "surface" to colors.surface,
            "onSurface" to colors.onSurface,
            "onSurfaceVariant" to colors.onSurfaceVariant,
            "outline" to colors.outline,
            "mellon" to tokens.mellon,
            "peach" to tokens.peach,
            "mint" to tokens.mint,
            "mochi" to tokens.mochi,
        ),
    ) { name, color ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A fixed 32 dp square filled with the color; a color equal to the page background
            // shows as an empty gap.
            Box(Modifier.size(32.dp).background(color))
            // The 12 dp start padding separates the label from its swatch.
            Text(name, Modifier.padding(start = 12.dp), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * A scrolling page of named samples on the theme's background.
 */
@Composable
private fun <T> ThemePage(samples: List<Pair<String, T>>, sample: @Composable (String, T) -> Unit) {
    // The background comes before verticalScroll, so it fills the whole viewport even when the
    // samples are short; the padding comes after it, so the padding scrolls with the content.
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        // Each pair is destructured into name and value; the 6 dp above and below every sample
        // puts 12 dp between neighbours.
        samples.forEach { (name, value) ->
            Box(Modifier.padding(vertical = 6.dp)) { sample(name, value) }
        }
    }
}
