/*
 * Draws a centred spinner on a scrim that blocks touches to what lies beneath.
 */
package com.zenridor.common.stylekit.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A progress indicator on a dimmed layer that also swallows taps, so the content below can't be
 * used while it shows.
 */
@Composable
fun OverlayProgress(modifier: Modifier = Modifier) {
    // The Box wraps its content, so the caller's modifier must size it, for example with
    // fillMaxSize, to cover anything; the empty clickable shows no ripple.
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.3f))
            .clickable(interactionSource = null, indication = null, onClick = {}),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}
