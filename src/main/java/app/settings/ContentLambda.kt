/*
 * Captures one settings item's arguments, and when Content composes, forwards them unchanged to
 * SettingsItemCard.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ContentLambda(
    val modifier: Modifier,
    val flags: Int,
    val text: String,
    val checked: Boolean,
    val enabled: Boolean,
    val onClick: () -> Unit,
) {

    @Composable
    fun Content() {
        // flags is passed positionally after the named modifier, so it must stay
        // SettingsItemCard's second parameter.
        SettingsItemCard(
            modifier = modifier,
            flags,
            text = text,
            checked = checked,
            enabled = enabled,
            onClick = onClick,
        )
    }
}
