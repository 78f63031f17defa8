/*
 * Describes and draws what a screen shows in place of its content. PlaceholderState is plain data,
 * built directly or through the hidden, loading, noData and error factories. Placeholder reads it
 * in a fixed order: visibility first, then loading, then the image, title, button and note, each
 * shown only when its field is set. String and drawable resources are resolved only while drawing,
 * so the state needs no Context.
 */
package com.zenridor.common.stylekit.controls

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenridor.common.stylekit.R

/**
 * What stands in for a screen's content while there is none to show: nothing when not [visible],
 * a progress indicator while [isLoading], otherwise an image, a title (the [title] text wins over
 * [titleRes]), an optional button and an optional note.
 */
data class PlaceholderState(
    val visible: Boolean,
    @DrawableRes val imageRes: Int? = null,
    @StringRes val titleRes: Int? = null,
    @StringRes val buttonTextRes: Int? = null,
    val title: String? = null,
    val isLoading: Boolean = false,
    @StringRes val noteRes: Int? = null,
) {
    /**
     * The factories set only the fields their case needs; every other field keeps its default of
     * null or false.
     */
    companion object {
        fun hidden(): PlaceholderState = PlaceholderState(visible = false)

        /**
         * Only visible and isLoading are set, and loading hides every other field anyway.
         */
        fun loading(): PlaceholderState = PlaceholderState(visible = true, isLoading = true)

        /**
         * An empty list: the given image and title, "No data" by default, and no button.
         */
        fun noData(
            @DrawableRes imageRes: Int? = null,
            @StringRes titleRes: Int = R.string.no_data,
        ): PlaceholderState = PlaceholderState(visible = true, imageRes = imageRes, titleRes = titleRes)

        /**
         * A failure showing [message], a "Repeat" button when [hasRetry] and a "Talk to support"
         * note when [hasSupport].
         */
        fun error(message: String, hasRetry: Boolean, hasSupport: Boolean): PlaceholderState =
            PlaceholderState(
                visible = true,
                imageRes = R.drawable.ic_error_24dp,
                buttonTextRes = if (hasRetry) R.string.repeat else null,
                title = message,
                noteRes = if (hasSupport) R.string.talk_to_support else null,
            )
    }
}

/**
 * Shows [state] centred in the available space; the button, when the state has one, calls
 * [onClick].
 */
@Composable
fun Placeholder(
    state: PlaceholderState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // When not visible, nothing is drawn at all, so the Box takes no space.
    if (!state.visible) return
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // isLoading wins over every other field: a state with an image or title and isLoading true
        // shows only the spinner.
        if (state.isLoading) {
            CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
        } else {
            Column(
                modifier = Modifier.padding(horizontal = 32.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 16dp spacer belongs to the image, so without an image the title starts at
                // the top of the column.
                state.imageRes?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                    )
                    Spacer(Modifier.height(16.dp))
                }
                // The text title wins over titleRes, so an error state built with a message never
                // reads titleRes.
                val title = state.title ?: state.titleRes?.let { stringResource(it) }
                if (title != null) {
                    Text(
                        text = title,
                        color = MaterialTheme.colorScheme.onBackground,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
                // The button appears only when buttonTextRes is set, and its tap goes to onClick,
                // which defaults to doing nothing.
                state.buttonTextRes?.let {
                    Spacer(Modifier.height(16.dp))
                    RoundedButton(text = stringResource(it), onClick = onClick)
                }
                // The note is drawn smaller and in onSurfaceVariant below the button or title,
                // with an 8dp gap.
                state.noteRes?.let {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = stringResource(it),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
