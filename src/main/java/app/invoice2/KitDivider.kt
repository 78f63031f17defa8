/*
 * Two small look helpers for the editor's cards: a shared row divider and the icon for the
 * currency field.
 */
package app.invoice2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * The thin line between the rows of a card.
 */
@Composable
fun KitDivider(modifier: Modifier = Modifier) {
    // Thickness and colour are fixed here, so callers can change only the placement, through the
    // modifier.
    HorizontalDivider(modifier, thickness = 1.dp, color = MaterialTheme.colorScheme.outlineVariant)
}

/**
 * The icon that marks the currency field as a choice.
 */
fun chooseCurrencyIcon(): ImageVector = Icons.Filled.ArrowDropDown
