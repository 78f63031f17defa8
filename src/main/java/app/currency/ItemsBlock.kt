package app.currency

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import preferencelist.PreferenceListScreenState
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke
import preferencelist.HeaderItem as PreferenceHeader
import preferencelist.ValueItem as PreferenceEntry

/**
 * Renders each entry of currencyList; a click on a content row dispatches that row as the action.
 */
internal fun LazyListScope.currencyItems(state: CurrencySelectorScreenState, dispatch: ActionDispatcher) {
    items(state.currencyList) { item ->
        val onClick = remember(dispatch) { { clicked: ContentItem -> dispatch(clicked) } }
        renderItem(item, onClick)
    }
}

// Headers as plain text, entries as clickable rows with their tag and texts.
internal fun LazyListScope.preferenceItems(state: PreferenceListScreenState, onClick: (PreferenceEntry) -> Unit) {
    items(state.items) { item ->
        when (item) {
            is PreferenceHeader -> Text(
                item.title,
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleSmall,
            )
            is PreferenceEntry -> {
                // Keyed on both onClick and item so a reused slot never fires for a stale entry.
                val onItemClick = remember(onClick, item) { { onClick(item) } }
                Column(
                    Modifier.clickable(onClick = onItemClick)
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(16.dp)
                ) {
                    Row {
                        // Weight 1f lets the tag take the remaining width, pushing the value to
                        // the row's end.
                        Text(item.key.tag, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                        Text(item.value, style = MaterialTheme.typography.bodyMedium)
                    }
                    Text(item.source, style = MaterialTheme.typography.bodyMedium)
                }
            }
            else -> Unit
        }
    }
}
