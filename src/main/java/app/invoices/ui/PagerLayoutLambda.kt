/*
 * Constrain block for the selected-tab indicator: invoke picks one of two tab references by page
 * index and aligns the indicator to that tab's edges at the layout's bottom.
 */
package app.invoices.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Places the indicator at the bottom, under the tab of the page at [index]. */
class PagerLayoutLambda(
  private val index: Int,
  private val firstRef: ConstrainedLayoutReference,
  private val secondRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    // Index 0 picks the first tab; any other value, such as 1, picks the second.
    val ref = if (index == 0) firstRef else secondRef
    constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    constrainAs.start.linkTo(ref.start, margin = 24.dp)
    constrainAs.end.linkTo(ref.end, margin = 24.dp)
    constrainAs.width = Dimension.fillToConstraints
  }
}
