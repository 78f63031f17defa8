/*
 * Applies one of three constraint sets to a ConstraintLayout child, chosen by imager and anchored
 * to the two given references.
 */
package app.catalog.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ChainConstraintBlock(
    val imager: Int,
    val topGuideline: ConstrainedLayoutReference,
    val bottomGuideline: ConstrainedLayoutReference
) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        when (imager) {
            // Case 0 centres the child vertically in the parent and places it between the
            // references, start at topGuideline's end with -8dp and end 8dp before
            // bottomGuideline's start.
            0 -> {
                scope.top.linkTo(scope.parent.top)
                scope.bottom.linkTo(scope.parent.bottom)
                scope.start.linkTo(
                    topGuideline.end,
                    margin = (-8).dp
                )
                scope.end.linkTo(
                    bottomGuideline.start,
                    margin = 8.dp
                )
            }

            // Case 1 fills the height between topGuideline's bottom and bottomGuideline's top,
            // centred horizontally in the parent.
            1 -> {
                scope.height = Dimension.fillToConstraints
                scope.top.linkTo(topGuideline.bottom)
                scope.bottom.linkTo(bottomGuideline.top)
                scope.start.linkTo(scope.parent.start)
                scope.end.linkTo(scope.parent.end)
            }

            else -> {
                // Any other value sets the same links as case 1, only in a different order.
                scope.height = Dimension.fillToConstraints
                scope.top.linkTo(topGuideline.bottom)
                scope.start.linkTo(scope.parent.start)
                scope.end.linkTo(scope.parent.end)
                scope.bottom.linkTo(bottomGuideline.top)
            }
        }
    }
}
