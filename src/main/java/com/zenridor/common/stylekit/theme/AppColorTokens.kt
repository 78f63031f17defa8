package com.zenridor.common.stylekit.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Pastel accents used behind dark text: status badges, stickers and highlighted buttons.
 */
@Immutable
data class AppColorTokens(
    val mellon: Color = Color(0xFFFFE9A8),
    val peach: Color = Color(0xFFFFD5BE),
    val mint: Color = Color(0xFFCDEFD9),
    val mochi: Color = Color(0xFFE5DCF5),
)

internal val LocalAppColorTokens = staticCompositionLocalOf { AppColorTokens() }

/**
 * The color tokens that [AppTheme] provides.
 */
val MaterialTheme.appColorTokens: AppColorTokens
    @Composable
    @ReadOnlyComposable
    get() = LocalAppColorTokens.current
