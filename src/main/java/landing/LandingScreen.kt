package landing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import com.zenridor.common.utils.redux.ActionDispatcher
import f1.n_2
import r0.t_2
import app.landing.LandingScreenLambda

/**
 * Landing screen laid out as an expanded ConstraintLayout: the measurer, the layout scope
 * and the remeasure flag are remembered across recompositions.
 */
@Suppress("kotlin:S3776")
@Composable
fun LandingScreen(
    dispatch: ActionDispatcher,
) {
    // Remembered so the same measurer survives recomposition and is also exposed as the design
    // info provider below.
    val constraints = remember { Measurer() }
    val refs = remember { ConstraintLayoutScope() }
    // Remeasure flag; starts false so the first layout pass does not count as stale.
    val stale = remember { mutableStateOf(false) }
    // The measure policy and the helper-change callback are built from the same scope, flag and
    // measurer, so they stay in sync.
    val (measurePolicy, onHelpersChanged) = n_2.w0(refs, stale, constraints)
    MultiMeasureLayout(
        modifier = Modifier
            .background(t_2.b, RectangleShape)
            .fillMaxSize()
            .padding(16.dp)
            .semantics(false) { designInfoProvider = constraints },
        content = LandingScreenLambda(refs, onHelpersChanged, 0, dispatch),
        measurePolicy = measurePolicy,
    )
}
