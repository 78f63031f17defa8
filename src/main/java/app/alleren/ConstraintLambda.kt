package app.alleren

import androidx.constraintlayout.compose.ConstrainScope

// Mode 0 pins the view to the parent's start edge, any other mode to its end edge;
// both centre it vertically within the parent.
class ConstraintLambda(private val mode: Int) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        when (mode) {
            0 -> {
                scope.start.linkTo(scope.parent.start)
                scope.top.linkTo(scope.parent.top)
                scope.bottom.linkTo(scope.parent.bottom)
            }
            else -> {
                scope.end.linkTo(scope.parent.end)
                scope.top.linkTo(scope.parent.top)
                scope.bottom.linkTo(scope.parent.bottom)
            }
        }
    }

    companion object {
        /**
         * Any mode other than 0 takes the end branch, so the value 1 here only matters as not
         * being 0.
         */
        val startConstraint = ConstraintLambda(mode = 0)
        val endConstraint = ConstraintLambda(mode = 1)
    }
}
