/*
 * Suspend block launched on a tab click; it jumps the pager to page 1 without animation.
 */
package app.invoices.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class ScrollToPageOne(private val pagerState: PagerState) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    pagerState.scrollToPage(1)
  }
}
