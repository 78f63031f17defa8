package ui.subscriptionplans

import androidx.constraintlayout.compose.ConstrainScope

// Pins the plan list to the top, start and end of the parent.
internal object ConstraintsBlock : (ConstrainScope) -> Unit {
    /**
     * The list is not constrained at the bottom, so its top edge is anchored to the parent.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
