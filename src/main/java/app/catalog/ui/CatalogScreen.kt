/*
 * Draws the catalog screen: an app bar with back and create buttons, then either a placeholder
 * when no paged items are present or a clickable search bar above a lazy list of items. Paged data
 * is collected from the given flow into lazy paging items, which both pick the empty branch and
 * feed CatalogListContent. Every user action is reported only by dispatching an ActionId; the
 * screen keeps no state of its own.
 */
package app.catalog.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.stylekit.controls.Placeholder
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke
import kotlinx.coroutines.flow.Flow

@Composable
fun CatalogScreen(
    state: CatalogScreenState,
    pagerFlow: Flow<PagingData<CatalogListItemState>>,
    dispatch: ActionDispatcher
) {
    // The collected items change as pages load, so the itemCount check below is evaluated again
    // and the layout can switch branches.
    val items = pagerFlow.collectAsLazyPagingItems()

    Column {
        Appbar(
            AppbarState(
                state.title,
                leftButton = AppbarState.Button.back {
                    dispatch(ActionId.BACK)
                },
                rightButton = AppbarState.Button(
                    icon = painterResource(R.drawable.ic_add_24dp),
                    contentDescription = stringResource(R.string.create)
                ) {
                    dispatch(ActionId.CREATE)
                }
            )
        )

        // A count of zero shows the placeholder, whether loading has produced nothing yet or the
        // source is empty; its action dispatches RETRY.
        if (items.itemCount == 0) {
            Placeholder(state.noDataPlaceholderState, Modifier.fillMaxSize()) {
                dispatch(ActionId.RETRY)
            }
        } else {
            // The first padding insets the pill from the screen edges before clip and clickable,
            // so taps there are ignored; the last padding only insets the icon and text inside the
            // 56dp bar.
            Row(
                Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(56.dp)
                    .clip(MaterialTheme.shapes.extraLarge)
                    .background(MaterialTheme.colorScheme.surface)
                    .clickable { dispatch(ActionId.SEARCH) }
                    .padding(16.dp)
            ) {
                Icon(
                    painterResource(R.drawable.ic_search_24dp),
                    stringResource(R.string.search),
                    Modifier.size(24.dp).align(Alignment.CenterVertically).alpha(0.5f),
                    MaterialTheme.colorScheme.onSurface
                )
                Text(
                    state.searchHint,
                    Modifier.align(Alignment.CenterVertically).padding(start = 16.dp).alpha(0.5f),
                    MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            LazyColumn(
                Modifier.fillMaxSize().padding(16.dp)
            ) {
                // Variant 0 draws each entry as a list item that is told whether it is first or
                // last.
                CatalogListContent(items, dispatch, 0).invoke(this)
            }
        }
    }
}
