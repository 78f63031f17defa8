/*
 * Pins a constrained composable to the parent's top, centred between its start and end.
 */
package landing

import androidx.constraintlayout.compose.ConstrainScope

private val ButtonConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
