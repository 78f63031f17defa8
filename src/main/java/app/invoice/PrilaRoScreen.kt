package app.invoice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.semantics.semantics
import app.invoice.state.PrilaRoState
import com.zenridor.common.utils.redux.ActionDispatcher

@Composable
fun Content(state: PrilaRoState, dispatch: ActionDispatcher) {
    // Scope, references and invalidator are remembered so the same instances persist across
    // recompositions; the measure policy and the reset function are built from them.
    val scope = remember { f1.v_2() }
    val references = remember { f1.q_2() }
    val invalidator = remember { mutableStateOf(false) }
    val (measurePolicy, reset) = f1.n_2.w0(
        references,
        invalidator,
        scope
    )
    // The same scope is passed to the semantics block and to the measure policy, so both see one
    // instance.
    E0.g0_2.a(
        androidx.compose.foundation.layout.e_2.c.semantics {
            f1.x_2.a(this, scope)
        },
        EditorContentLambda(references, reset, state, dispatch),
        measurePolicy
    )
}
