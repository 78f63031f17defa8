/*
 * Pins a ConstraintLayout child 8dp below the parent's top and, for imager 0, 8dp from its start,
 * otherwise 8dp from its end.
 */
package app.catalog.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ConstraintBlock(val imager: Int) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        when (imager) {
            0 -> {
                scope.top.linkTo(scope.parent.top, margin = 8.dp)
                scope.start.linkTo(scope.parent.start, margin = 8.dp)
            }

            else -> {
                scope.top.linkTo(scope.parent.top, margin = 8.dp)
                scope.end.linkTo(scope.parent.end, margin = 8.dp)
            }
        }
    }

    /**
     * Shared instances for the two cases; any non-zero imager behaves like TopEndConstraints.
     */
    companion object {
        val TopStartConstraints = ConstraintBlock(0)
        val TopEndConstraints = ConstraintBlock(1)
    }
}
