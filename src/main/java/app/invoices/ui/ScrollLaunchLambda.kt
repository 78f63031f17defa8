package app.invoices.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Scrolls the pager to the first page for kind 0, otherwise to the second page. */
class ScrollLaunchLambda(
  private val scope: CoroutineScope,
  private val pagerState: PagerState,
  private val kind: Int,
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      // Each tap launches a new coroutine, so rapid taps can queue competing scrolls.
      0 -> scope.launch(block = ScrollToPageZero(pagerState))
      else -> scope.launch(block = ScrollToPageOne(pagerState))
    }
  }
}
