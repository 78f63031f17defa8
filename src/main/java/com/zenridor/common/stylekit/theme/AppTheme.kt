package com.zenridor.common.stylekit.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.zenridor.common.stylekit.R

/**
 * The app's light theme: dark ink on the white background and light grey surfaces of the
 * resources, plus the pastel [AppColorTokens].
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val colorScheme = lightColorScheme(
        primary = Ink,
        onPrimary = Color.White,
        secondary = Mist,
        onSecondary = Ink,
        tertiary = Slate,
        onTertiary = Color.White,
        background = colorResource(R.color.background),
        onBackground = Ink,
        surface = colorResource(R.color.surface),
        onSurface = Ink,
        onSurfaceVariant = Slate,
        outline = Line,
        outlineVariant = Line,
    )
    CompositionLocalProvider(LocalAppColorTokens provides AppColorTokens()) {
        MaterialTheme(colorScheme = colorScheme, content = content)
    }
}

private val Ink = Color(0xFF1B2430)
private val Slate = Color(0xFF5B6573)
private val Mist = Color(0xFFDDE3EA)
private val Line = Color(0xFFD0D5DD)
