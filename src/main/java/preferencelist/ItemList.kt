/*
 * Compose content for the preference list. Each ListItem becomes one lazy item, and a tap on a
 * value entry passes that exact item to onSwitch.
 */
package preferencelist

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

// Headers as plain text, entries as clickable rows with their tag and texts.
internal fun LazyListScope.itemList(items: List<ListItem>, onSwitch: (ValueItem) -> Unit) {
    // The when covers both row types. The items are given no keys, so rows are identified by their
    // position in the list.
    items(items) { item ->
        when (item) {
            is HeaderItem -> Text(
                item.title,
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleMedium,
            )
            is ValueItem -> {
                // Keyed on both onSwitch and item so a reused slot never fires for a stale entry.
                val onItemClick = remember(onSwitch, item) { { onSwitch(item) } }
                // clickable comes before background and padding, so the whole padded card takes
                // taps, not only its text.
                Column(
                    Modifier.clickable(onClick = onItemClick)
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(16.dp)
                ) {
                    // The row holds the tag and the value on one line, and the source goes on a
                    // second line below it.
                    Row {
                        // Weight 1f lets the tag take the remaining width, pushing the value to
                        // the row's end.
                        Text(item.key.tag, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                        // The value is not weighted, so it is measured first and keeps its width.
                        // A long tag wraps instead of pushing the value off the row.
                        Text(item.value, style = MaterialTheme.typography.bodyMedium)
                    }
                    // item.source is shown under the row in the same body style as the value.
                    Text(item.source, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}
