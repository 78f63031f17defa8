/*
 * Two composables draw one catalog entry. ListItemContent draws a card inside a rounded group,
 * whose first and last flags shape its corners and divider. CatalogListRow draws a plain surface
 * row at least 72dp high. Both show the title, with the description beside it when present, and
 * turn a tap into a dispatch built from the entry's state.
 */
package app.ui.render

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.catalog.ui.CatalogListItemState
import com.zenridor.common.stylekit.controls.roundedCard
import com.zenridor.common.utils.redux.ActionDispatcher
import dispatch.DispatchAction

// The rows of the catalog list: a card in a rounded group, or a plain full-width row.

@Composable
fun ListItemContent(
    state: CatalogListItemState,
    firstState: Boolean,
    lastState: Boolean,
    dispatch: ActionDispatcher,
    modifier: Modifier = Modifier,
) {
    // Keyed on state and dispatch, so the click handler is rebuilt only when either changes.
    val onClick = remember(state, dispatch) { DispatchAction(dispatch, state, 0) }

    // Padding comes after clickable, so the 16dp side margins are still part of the tap target,
    // and the divider inside is inset by 16dp on each side.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .roundedCard(firstState, lastState)
            .clickable(onClick = onClick)
            .padding(start = 16.dp, end = 16.dp)
    ) {
        Row {
            // weight(1f) gives the title whatever width the description leaves, so a long title
            // wraps to two lines and then ends in an ellipsis while the description keeps its full
            // width.
            Text(
                text = state.title,
                modifier = Modifier
                    .padding(top = 14.dp, end = 8.dp, bottom = 14.dp)
                    .weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodyMedium,
            )

            val descValue: String? = state.description

            // Without a description the title takes the whole row.
            if (descValue != null) {
                // Centred vertically, so it lines up with the middle of a two-line title; the
                // title itself sits at the top of the row.
                Text(
                    text = descValue,
                    modifier = Modifier
                        .padding(top = 14.dp, bottom = 14.dp)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // The divider separates cards, so the last one has none.
        if (!lastState) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.outlineVariant,
            )
        }
    }
}

@Composable
fun CatalogListRow(
    state: CatalogListItemState,
    dispatch: ActionDispatcher,
    modifier: Modifier = Modifier,
) {
    // Built the same way as the card's handler, but with a different third argument to
    // DispatchAction.
    val onClick = remember(state, dispatch) { DispatchAction(dispatch, state, 1) }

    // background comes before clickable, so the press ripple draws over the surface colour; the
    // 72dp minimum applies to the whole row, since the padding adds no height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(MaterialTheme.colorScheme.surface, RectangleShape)
            .clickable(onClick = onClick)
            .padding(start = 16.dp, end = 16.dp)
            .defaultMinSize(minHeight = 72.dp)
    ) {
        // Unlike the card's title, this one is centred vertically, with 8dp rather than 14dp above
        // and below.
        Text(
            text = state.title,
            modifier = Modifier
                .padding(top = 8.dp, end = 8.dp, bottom = 8.dp)
                .weight(1f)
                .align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium,
        )

        val desc = state.description

        if (desc != null) {
            Text(
                text = desc,
                modifier = Modifier
                    .padding(top = 14.dp, bottom = 14.dp)
                    .align(Alignment.CenterVertically),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
