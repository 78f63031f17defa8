/*
 * Holds reusable constraint blocks for Compose ConstraintLayout children, each linking an
 * element's edges to its parent.
 */
package app.currency

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstraintBlock {

    val TOP_BOTTOM_LINKS: ConstrainScope.() -> Unit = {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }

    /**
     * Same vertical centring as TOP_BOTTOM_LINKS, plus a 12 dp end margin.
     */
    val END_TOP_BOTTOM_LINKS: ConstrainScope.() -> Unit = {
        end.linkTo(parent.end, 12.dp)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }

    val TOP_LINKS: ConstrainScope.() -> Unit = {
        top.linkTo(parent.top)
    }
}
