/*
 * Draws a debug screen for one preference. It shows an app bar titled with the key's tag, then a
 * card with the current source and value, and three buttons that pick the Default, Actual or
 * Overridden source, each followed by its description. For Boolean keys it also shows a switch
 * bound to the overridden value. The screen keeps no state of its own: everything it shows comes
 * from PreferenceValueScreenState, and every interaction goes back through the callbacks. The
 * caller must therefore build a new state after onSelectSource or onSwitch before the display
 * changes.
 */
package app.debug.preferences

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenridor.common.preference.OverriddenPreference
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.stylekit.controls.RoundedButton
import com.zenridor.common.stylekit.controls.Switcher
import com.zenridor.common.stylekit.controls.roundedCard
import com.zenridor.common.stylekit.theme.dimmedButtonColors
import androidx.compose.material3.HorizontalDivider as Divider

object PreferenceValueScreen {

    /**
     * onSwitch carries no new value, so the caller decides what toggling means from the state it
     * already holds.
     */
    @Composable
    fun Content(
        state: PreferenceValueScreenState,
        onClose: () -> Unit,
        onSelectSource: (OverriddenPreference.Source) -> Unit,
        onSwitch: () -> Unit
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The title is empty while state.key is null, as it is in a default-constructed state.
            Appbar(
                AppbarState(
                    state.key?.tag.orEmpty(),
                    leftButton = AppbarState.Button.close(onClose)
                )
            )
            // Padding is applied both before and after roundedCard. The first 16dp is the outer
            // margin around the card, and the second is the inner spacing for its contents.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
                    .roundedCard()
                    .padding(16.dp)
            ) {
                // Shared vertical spacing, reused by every divider and button so they line up
                // evenly.
                val cardTextPadding = Modifier
                    .padding(vertical = 4.dp)
                // source and value arrive already formatted as text, and a null field shows as
                // empty text.
                Text(
                    text = state.source.orEmpty(),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
                Text(
                    text = state.value.orEmpty(),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
                Divider(modifier = cardTextPadding)
                RoundedButton(
                    colors = dimmedButtonColors(),
                    modifier = cardTextPadding,
                    text = stringResource(R.string.debug_source_default),
                    onClick = {
                        onSelectSource(OverriddenPreference.Source.Default)
                    }
                )
                Text(
                    text = stringResource(R.string.debug_source_default_description),
                    style = MaterialTheme.typography.bodySmall
                )
                Divider(modifier = cardTextPadding)
                RoundedButton(
                    colors = dimmedButtonColors(),
                    modifier = cardTextPadding,
                    text = stringResource(R.string.debug_source_actual),
                    onClick = {
                        onSelectSource(OverriddenPreference.Source.Actual)
                    }
                )
                Text(
                    text = stringResource(R.string.debug_source_actual_description),
                    style = MaterialTheme.typography.bodySmall
                )
                Divider(modifier = cardTextPadding)
                RoundedButton(
                    colors = dimmedButtonColors(),
                    modifier = cardTextPadding,
                    text = stringResource(R.string.debug_source_overridden),
                    onClick = {
                        onSelectSource(OverriddenPreference.Source.Overridden)
                    }
                )
                Text(
                    text = stringResource(R.string.debug_source_overridden_description),
                    style = MaterialTheme.typography.bodySmall
                )
                // overriddenValue is typed BoolValue?, so the else branch runs only when it is
                // null. The loader returns null for keys whose value type is not Boolean, and a
                // default-constructed state also holds null.
                when (val value = state.overriddenValue) {
                    is BoolValue -> {
                        // A BoolValue that holds null, meaning no Boolean override was read, is
                        // shown unchecked.
                        Switcher(
                            text = "",
                            isChecked = value.value ?: false,
                            onSwitch = { onSwitch() }
                        )
                    }
                    else -> {
                        // Concatenates the key's toString, so a missing key appears as the text
                        // null.
                        Text(
                            text = "Type not supported yet "+state.key,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }
    }
}
