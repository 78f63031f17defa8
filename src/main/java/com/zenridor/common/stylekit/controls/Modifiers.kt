/*
 * Supplies two drawing modifiers. roundedCard clips to a surface-coloured card whose corners can
 * be squared for stacking. shimmerLoading replaces the content with an animated placeholder band.
 */
package com.zenridor.common.stylekit.controls

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

private val CardCornerRadius = 16.dp

/**
 * Clips to a card on the surface color. Cards stacked into one block round only the outer corners:
 * [isFirst] rounds the top ones and [isLast] the bottom ones.
 */
@Composable
fun Modifier.roundedCard(isFirst: Boolean = true, isLast: Boolean = true): Modifier {
    // For example, isFirst true and isLast false gives 16dp top corners and square bottom ones, so
    // a following card with isFirst false joins flush.
    val shape = RoundedCornerShape(
        topStart = if (isFirst) CardCornerRadius else 0.dp,
        topEnd = if (isFirst) CardCornerRadius else 0.dp,
        bottomEnd = if (isLast) CardCornerRadius else 0.dp,
        bottomStart = if (isLast) CardCornerRadius else 0.dp,
    )
    // Clipping first also clips the content, and the background uses the same shape so its corners
    // match.
    return this
        .clip(shape)
        .background(MaterialTheme.colorScheme.surface, shape)
}

/**
 * While [isLoading], draws a moving light band over a rounded placeholder instead of the content,
 * keeping the content's size.
 */
@Composable
fun Modifier.shimmerLoading(isLoading: Boolean): Modifier {
    // When loading ends, the modifier drops the transition, so the next loading phase starts the
    // band from the left again.
    if (!isLoading) return this
    val base = MaterialTheme.colorScheme.surface
    val highlight = MaterialTheme.colorScheme.background
    val progress by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerProgress",
    )
    // drawContent is never called here, so the real content stays measured and laid out but is not
    // drawn.
    return drawWithContent {
        val bandWidth = size.width / 2
        // For width 200 the band is 100 wide and start runs from -100 to 200, so each 1200ms pass
        // enters and leaves fully outside the bounds.
        val start = -bandWidth + (size.width + bandWidth) * progress
        drawRoundRect(
            brush = Brush.horizontalGradient(
                colors = listOf(base, highlight, base),
                startX = start,
                endX = start + bandWidth,
            ),
            topLeft = Offset.Zero,
            size = size,
            cornerRadius = CornerRadius(8.dp.toPx()),
        )
    }
}
