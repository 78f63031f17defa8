package com.zenridor.common.stylekit.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * Small monospace text for debug details.
 */
fun Typography.debugMonospace(): TextStyle = bodySmall.copy(fontFamily = FontFamily.Monospace)
