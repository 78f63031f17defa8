/*
 * Renders a rounded card listing invoice item rows, each with title, description and total and a
 * one-pixel-high divider below, then an add-item button at the end. Every tap becomes an action
 * sent through the given dispatcher: a row sends IndexedAction with its position in the list, and
 * the button sends AddItemAction.
 */
package app.invoice2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.actions.IndexedAction
import app.invoice.editor.AddItemAction
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.RoundedButton
import com.zenridor.common.stylekit.controls.roundedCard
import com.zenridor.common.stylekit.theme.accentButtonColors
import com.zenridor.common.stylekit.theme.dimmedButtonColors
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke
import editorui.ItemRow

@Composable
fun renderItems(items: List<ItemRow>, dispatch: ActionDispatcher, modifier: Modifier) {
    Column(
        modifier = modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .roundedCard()
    ) {
        // The click lambda is remembered with dispatch and index as keys, so it is rebuilt only
        // when the dispatcher or position changes. Rows are identified by list position, not by
        // content, so after a reorder a tap sends the new index.
        items.forEachIndexed { index, row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = remember(dispatch, index) { { dispatch(IndexedAction(index)) } })
                    .padding(16.dp)
            ) {
                // weight(1f) gives this column only the width left after the total is measured, so
                // a long title is cut with an ellipsis instead of pushing the total out.
                Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
                    Text(
                        text = row.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // With no maxLines set, the description wraps onto as many lines as it needs.
                    Text(
                        text = row.description,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
                Text(
                    text = row.total,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
            // divider line below each row
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .padding(horizontal = 16.dp)
                    .background(MaterialTheme.colorScheme.outlineVariant, RectangleShape)
            )
        }
        // With an empty list the button uses accent colors, since it is the only control on the
        // card; once items exist it switches to dimmed colors.
        RoundedButton(
            text = stringResource(R.string.invoice_editor_add_item),
            painter = painterResource(R.drawable.ic_add_item_20dp),
            colors = if (items.isEmpty()) accentButtonColors() else dimmedButtonColors(),
            modifier = Modifier.padding(16.dp),
            onClick = remember(dispatch) { { dispatch(AddItemAction) } }
        )
    }
}
