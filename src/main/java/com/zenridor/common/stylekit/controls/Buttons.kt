/*
 * Provides the module's button styles over Material3 Button and ExtendedFloatingActionButton. The
 * text-based CornerButton and RoundedButton both draw their label through ButtonLabel, so an
 * optional leading icon looks the same in each. The content-slot CornerButton is the base that the
 * text form delegates to. Colours default to the theme's button colours and can be replaced per
 * call.
 */
package com.zenridor.common.stylekit.controls

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * The large button of a screen's or sheet's bottom, with slightly rounded corners.
 */
@Composable
fun CornerButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    content: @Composable RowScope.() -> Unit,
) {
    // heightIn sets only a minimum, so taller content still grows the button past 56dp.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 56.dp),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        colors = colors,
        content = content,
    )
}

/**
 * A [CornerButton] showing [text], after [painter] when one is given.
 */
@Composable
fun CornerButton(
    text: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    CornerButton(onClick = onClick, modifier = modifier, enabled = enabled, colors = colors) {
        ButtonLabel(text, painter)
    }
}

/**
 * A compact pill-shaped button showing [text], after [painter] when one is given.
 */
@Composable
fun RoundedButton(
    text: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    onClick: () -> Unit,
) {
    // Unlike CornerButton, this has no enabled parameter, so it is always enabled; CircleShape
    // rounds the ends fully for any height.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        colors = colors,
    ) {
        ButtonLabel(text, painter)
    }
}

/**
 * The floating button of a screen's main action, showing [text].
 */
@Composable
fun FabButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The container and content colours are fixed to the theme's primary pair; there is no colours
    // parameter.
    ExtendedFloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.primary,
        contentColor = MaterialTheme.colorScheme.onPrimary,
    ) {
        Text(text = text, style = MaterialTheme.typography.labelLarge)
    }
}

/**
 * Emitted inside a Button's row content, so the icon, spacer and text lay out side by side.
 */
@Composable
private fun ButtonLabel(text: String, painter: Painter?) {
    // The 8dp spacer comes only with an icon, so a text-only label has no leading gap.
    if (painter != null) {
        Icon(painter = painter, contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
    }
    Text(text = text, style = MaterialTheme.typography.labelLarge)
}
