/*
 * Renders the currency selector as a lazy list built from the state's items, with a loader and an
 * error text in the same ConstraintLayout. Each row is routed by its type to a header, a clickable
 * content row or a loading placeholder. Content clicks go back out through the dispatcher.
 */
package app.currency

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.progress.Loader
import com.zenridor.common.stylekit.controls.roundedCard
import com.zenridor.common.utils.redux.ActionDispatcher

@Composable
fun CurrencySelectorScreen(
    state: CurrencySelectorScreenState,
    dispatch: ActionDispatcher,
) {
    ConstraintLayout(Modifier.fillMaxSize()) {
        val (list, loader) = createRefs()

        // Only the top edge is linked, so the list grows downward from the parent's top.
        LazyColumn(Modifier.constrainAs(list, ConstraintBlock.TOP_LINKS)) {
            currencyItems(state, dispatch)
        }

        if (state.isLoaderShown) {
            // The loader is drawn over the list, centred vertically by its top and bottom links.
            Loader(Modifier.constrainAs(loader, ConstraintBlock.TOP_BOTTOM_LINKS))
        }
        if (state.errorMessage != null) {
            Text(state.errorMessage)
        }
    }
}

@Composable
fun renderItem(item: ScreenItem, onClick: (ContentItem) -> Unit) {
    // Any ScreenItem type other than the three listed renders nothing.
    when (item) {
        is HeaderItem -> renderHeader(item)
        is ContentItem -> renderContent(item, onClick)
        LoadingItem -> renderLoading()
        else -> Unit
    }
}

@Composable
fun renderHeader(item: HeaderItem) {
    Box(Modifier.fillMaxWidth().padding(start = 8.dp, bottom = 8.dp)) {
        Text(item.title, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
    }
}

@Composable
fun renderContent(item: ContentItem, onClick: (ContentItem) -> Unit) {
    var modifier: Modifier = Modifier.fillMaxWidth().height(48.dp)
    // Only the selected row gets the rounded-card background, which marks the current choice.
    if (item.isSelected) {
        modifier = modifier.roundedCard()
    }
    // Keyed on onClick and item, so the click lambda is rebuilt only when either one changes, not
    // on every recomposition.
    val onItemClick = remember(onClick, item) { { onClick(item) } }
    ConstraintLayout(modifier.clickable(onClick = onItemClick)) {
        val text = createRef()
        Text(item.toString(), Modifier.constrainAs(text, ConstraintBlock.TOP_BOTTOM_LINKS))
    }
}

@Composable
fun renderLoading() {
    Loader(Modifier.height(36.dp))
}
