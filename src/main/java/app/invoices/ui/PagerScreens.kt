package app.invoices.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.invoices.ui.InvoicesScreenLambda
import invoices.InvoicesScreenState

@Composable
fun PagerContent(
  state: InvoicesScreenState,
  pagerState: PagerState,
  callbacks: InvoicesScreenLambda,
) {
  // Scope is tied to this composition, so pending scrolls are cancelled when it leaves.
  val coroutineScope = rememberCoroutineScope()
  // Reading currentPage here recomposes the tabs whenever the page changes.
  val currentPage = pagerState.currentPage
  ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
    InvoicesPagerTabs(state, callbacks, currentPage, coroutineScope, pagerState)
  }
}

/** A 3dp bar in the primary color with rounded top corners. */
@Composable
fun Divider(modifier: Modifier) {
  // Only the top corners stay rounded so the bar sits flat on the bottom edge.
  val shape = MaterialTheme.shapes.extraSmall.copy(bottomEnd = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
  Box(modifier = modifier.height(3.dp).clip(shape).background(MaterialTheme.colorScheme.primary))
}

@Composable
fun ActionButton(
  onClick: () -> Unit,
  text: String,
  isSelected: Boolean,
  modifier: Modifier,
) {
  // The label lambda is rebuilt each call, picking up the current selection color.
  TextButton(onClick = onClick, modifier = modifier, content = TextButtonContent(text, isSelected))
}
