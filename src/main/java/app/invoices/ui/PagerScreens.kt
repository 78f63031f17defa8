/*
 * Builds the header above the invoice lists. PagerContent reads the pager's current page and
 * passes it, with a remembered coroutine scope, to InvoicesPagerTabs, which lays out the buttons,
 * title, tabs and indicator in one ConstraintLayout. A tab click launches a scroll coroutine on
 * that scope. The new page then comes back through pagerState.currentPage on recomposition, which
 * moves the indicator and recolors the tab labels.
 */
package app.invoices.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.AppbarButton
import com.zenridor.common.stylekit.controls.AppbarState
import invoices.InvoicesScreenState
import kotlinx.coroutines.CoroutineScope

@Composable
fun PagerContent(
  state: InvoicesScreenState,
  pagerState: PagerState,
  callbacks: InvoiceScreenCallbacks,
) {
  // The scope is remembered across recompositions and bound to this composable, so scroll
  // coroutines started by tab clicks are cancelled when it leaves the composition.
  val coroutineScope = rememberCoroutineScope()
  // Reading currentPage here makes this composable recompose when the pager settles on another
  // page, which re-evaluates tab selection and indicator placement.
  val currentPage = pagerState.currentPage
  ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
    InvoicesPagerTabs(state, callbacks, currentPage, coroutineScope, pagerState)
  }
}

/**
 * The bar above the lists: chat and settings buttons in the top corners (the chat icon marks unread
 * messages), the title, the unpaid and paid tabs side by side and the indicator under the selected
 * one. Tapping a tab scrolls the pager to its page.
 */
@Composable
fun ConstraintLayoutScope.InvoicesPagerTabs(
  state: InvoicesScreenState,
  callbacks: InvoiceScreenCallbacks,
  selectedPage: Int,
  coroutineScope: CoroutineScope,
  pagerState: PagerState,
) {
  val (chatRef, settingsRef, titleRef) = createRefs()
  val (unpaidTabRef, paidTabRef, indicatorRef) = createRefs()
  AppbarButton(
    AppbarState.Button(
      painterResource(if (state.hasUnreadMessages) R.drawable.ic_mark_chat_unread_24dp else R.drawable.ic_chat_bubble_24dp),
      stringResource(R.string.chat),
      onClick = callbacks.onChatClick,
    ),
    Modifier.constrainAs(chatRef) {
      top.linkTo(parent.top, margin = 8.dp)
      start.linkTo(parent.start, margin = 8.dp)
    },
  )
  AppbarButton(
    AppbarState.Button(painterResource(R.drawable.ic_settings_24dp), stringResource(R.string.settings), onClick = callbacks.onSettingsClick),
    Modifier.constrainAs(settingsRef) {
      top.linkTo(parent.top, margin = 8.dp)
      end.linkTo(parent.end, margin = 8.dp)
    },
  )
  Text(
    text = stringResource(R.string.invoices_title),
    modifier = Modifier.constrainAs(titleRef) {
      // The title hangs under the settings button, so its vertical position depends on that
      // button's height.
      top.linkTo(settingsRef.bottom)
      start.linkTo(parent.start, margin = 16.dp)
    },
    color = MaterialTheme.colorScheme.onBackground,
    style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.SemiBold),
  )
  // Page 0 is the unpaid tab and page 1 the paid tab; the two share the width.
  ActionButton(
    onClick = ScrollLaunchLambda(coroutineScope, pagerState, 0),
    text = stringResource(R.string.invoices_title_unpaid),
    isSelected = selectedPage == 0,
    modifier = Modifier.constrainAs(unpaidTabRef) {
      top.linkTo(titleRef.bottom, margin = 8.dp)
      start.linkTo(parent.start)
      // Each tab links an edge to the other, forming a horizontal chain; with fillToConstraints
      // widths the chain stretches both tabs across the parent.
      end.linkTo(paidTabRef.start)
      width = Dimension.fillToConstraints
    },
  )
  ActionButton(
    onClick = ScrollLaunchLambda(coroutineScope, pagerState, 1),
    text = stringResource(R.string.invoices_title_paid),
    isSelected = selectedPage == 1,
    modifier = Modifier.constrainAs(paidTabRef) {
      top.linkTo(titleRef.bottom, margin = 8.dp)
      start.linkTo(unpaidTabRef.end)
      end.linkTo(parent.end)
      width = Dimension.fillToConstraints
    },
  )
  // The indicator's constraints come from the selected page, so when selectedPage changes from 0
  // to 1 its start and end move from the unpaid tab's edges to the paid tab's.
  Divider(Modifier.constrainAs(indicatorRef, PagerLayoutLambda(selectedPage, unpaidTabRef, paidTabRef)))
}

/** A 3dp bar in the primary color with rounded top corners. */
@Composable
fun Divider(modifier: Modifier) {
  // Only the top corners keep the theme's extraSmall radius; the bottom corners are zeroed so the
  // bar rests flat on the layout's bottom edge.
  val shape = MaterialTheme.shapes.extraSmall.copy(bottomEnd = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
  // Modifier order matters here: clip applies the shape before background, so the fill is drawn
  // inside the rounded outline.
  Box(modifier = modifier.height(3.dp).clip(shape).background(MaterialTheme.colorScheme.primary))
}

@Composable
fun ActionButton(
  onClick: () -> Unit,
  text: String,
  isSelected: Boolean,
  modifier: Modifier,
) {
  // The label comes from TextButtonContent, which colors the text by isSelected.
  TextButton(onClick = onClick, modifier = modifier, content = TextButtonContent(text, isSelected))
}
