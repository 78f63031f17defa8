/*
 * Shared constraint block that pins a composable to its parent's top, start and end edges.
 */
package app.account.ui

import androidx.constraintlayout.compose.ConstrainScope

internal val ConstrainAsBlock: ConstrainScope.() -> Unit = {
  top.linkTo(parent.top)
  start.linkTo(parent.start)
  end.linkTo(parent.end)
}
