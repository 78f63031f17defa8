/*
 * Provides a ConstraintLayout constrain block as an object: invoke links the element's top to the
 * anchor's bottom and pins its start and end to the parent's edges.
 */
package app.invoices.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Places an element right below [anchorRef], spanning the parent horizontally. */
class ConstraintLambda(private val anchorRef: ConstrainedLayoutReference, val kind: Int) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.top.linkTo(anchorRef.bottom)
    constrainAs.start.linkTo(constrainAs.parent.start)
    constrainAs.end.linkTo(constrainAs.parent.end)
  }
}
