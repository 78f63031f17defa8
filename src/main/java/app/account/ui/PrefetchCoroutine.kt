/*
 * A suspend function object that hides the held sheet state when invoked; the scope argument is
 * not used.
 */
package app.account.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class PrefetchCoroutine(
  private val sheetState: SheetState,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    sheetState.hide()
  }
}
