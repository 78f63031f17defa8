/*
 * Wraps Material3's AssistChip as a text chip with an optional 18dp leading icon.
 */
package com.zenridor.common.stylekit.controls

import androidx.compose.foundation.layout.size
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * A chip showing [text], after [icon] when one is given.
 */
@Composable
fun Chips(
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    onClick: () -> Unit,
) {
    // The leading-icon slot is null without an icon, and the icon has no content description since
    // the label names the chip.
    AssistChip(
        onClick = onClick,
        label = { Text(text) },
        modifier = modifier,
        leadingIcon = icon?.let { { Icon(painter = it, contentDescription = null, modifier = Modifier.size(18.dp)) } },
    )
}
