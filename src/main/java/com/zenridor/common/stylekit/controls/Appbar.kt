/*
 * Draws a screen's top bar from an AppbarState: a fixed-height row of an optional left button, a
 * one-line title and an optional right button. The state only carries painters, texts and click
 * lambdas, so the bar itself holds no state. The back and close factories build the common buttons
 * from the module's resources. AppbarButton is the shared piece used by the bar and by callers
 * building their own bars.
 */
package com.zenridor.common.stylekit.controls

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenridor.common.stylekit.R

/**
 * What an app bar shows: an optional title and optional buttons at its left and right ends.
 */
data class AppbarState(
    val title: String? = null,
    val leftButton: Button? = null,
    val rightButton: Button? = null,
) {
    /**
     * An icon button; [contentDescription] also names it for accessibility.
     */
    data class Button(
        val icon: Painter,
        val contentDescription: String,
        val onClick: () -> Unit,
    ) {
        /**
         * These factories are composable because painterResource and stringResource read resources
         * during composition, so they can be called only from composable code.
         */
        companion object {
            @Composable
            fun back(onClick: () -> Unit): Button = Button(
                icon = painterResource(R.drawable.ic_back_24dp),
                contentDescription = stringResource(R.string.back),
                onClick = onClick,
            )

            @Composable
            fun close(onClick: () -> Unit): Button = Button(
                icon = painterResource(R.drawable.ic_close_24dp),
                contentDescription = stringResource(R.string.close),
                onClick = onClick,
            )
        }
    }
}

/**
 * The top bar of a screen: the left button, the title taking the remaining width, the right
 * button.
 */
@Composable
fun Appbar(state: AppbarState, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val leftButton = state.leftButton
        if (leftButton != null) {
            AppbarButton(leftButton)
        } else {
            // With no left button a 12dp spacer keeps the title in from the edge: 4dp row padding
            // plus 12dp plus the title's 4dp puts the text 20dp from the start.
            Spacer(Modifier.size(12.dp))
        }
        // weight(1f) gives the title all the width the buttons leave, which pushes the right
        // button to the end even when the title is null and shown as empty text; long titles end
        // in an ellipsis.
        Text(
            text = state.title.orEmpty(),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleLarge,
        )
        state.rightButton?.let { AppbarButton(it) }
    }
}

/**
 * One app bar button on its own, for bars laid out by the caller.
 */
@Composable
fun AppbarButton(button: AppbarState.Button, modifier: Modifier = Modifier) {
    IconButton(onClick = button.onClick, modifier = modifier) {
        Icon(
            painter = button.icon,
            contentDescription = button.contentDescription,
            tint = MaterialTheme.colorScheme.onBackground,
        )
    }
}
