/*
 * Draws the catalog's search mode from CatalogSearchScreenState and a paging flow, sending every
 * input and button through the dispatcher. The caller owns the focus requester, so it decides when
 * the field takes focus. The caller also owns the results flow, which this composable only
 * collects.
 */
package app.catalog.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.catalog.state.SearchItemsAction
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.stylekit.controls.Placeholder
import com.zenridor.common.stylekit.controls.input.Input
import com.zenridor.common.stylekit.controls.input.TextInputCallbacks
import com.zenridor.common.stylekit.controls.input.TextInputState
import com.zenridor.common.stylekit.controls.input.doneKeyboardAction
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke
import kotlinx.coroutines.flow.Flow

/**
 * The catalog while searching: the search field, then the matching entries as plain rows, or the
 * not-found placeholder. Back closes the search.
 */
@Composable
fun CatalogSearchScreen(
    state: CatalogSearchScreenState,
    pagerFlow: Flow<PagingData<CatalogListItemState>>,
    dispatch: ActionDispatcher,
    focusRequester: FocusRequester,
) {
    // Collected as lazy paging items, so rows load page by page as the list scrolls.
    val items = pagerFlow.collectAsLazyPagingItems()

    Column {
        Appbar(AppbarState(leftButton = AppbarState.Button.back { dispatch(ActionId.BACK) }))
        // Each text change dispatches SearchItemsAction with the new term. The field shows
        // state.term, so the store's state holds the text, not the field.
        Input(
            state = TextInputState(label = state.hint, text = state.term),
            callbacks = TextInputCallbacks { dispatch(SearchItemsAction(it)) },
            modifier = Modifier.padding(horizontal = 16.dp).focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = doneKeyboardAction(),
            singleLine = true,
        )
        // itemCount is also 0 before the first page has loaded, so the placeholder can show
        // briefly before results appear.
        if (items.itemCount == 0) {
            Placeholder(state.placeholder, Modifier.fillMaxSize()) {
                // The placeholder button dispatches CREATE, which opens the editor for a new
                // entry.
                dispatch(ActionId.CREATE)
            }
        } else {
            LazyColumn(Modifier.fillMaxSize()) {
                // Variant 1 draws plain rows.
                CatalogListContent(items, dispatch, 1).invoke(this)
            }
        }
    }
}
