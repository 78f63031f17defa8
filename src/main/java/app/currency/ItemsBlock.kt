/*
 * Adds one lazy-list entry per state item and renders each through renderItem, turning content
 * clicks into dispatched actions.
 */
package app.currency

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke

internal fun LazyListScope.currencyItems(state: CurrencySelectorScreenState, dispatch: ActionDispatcher) {
    // An empty currencyList adds no entries.
    items(state.currencyList) { item ->
        val onClick = remember(dispatch) { { clicked: ContentItem -> dispatch(clicked) } }
        renderItem(item, onClick)
    }
}
