/*
 * Passes the semantics receiver and the stored target to x_2.a; the arity 1 given to Lambda
 * matches the single receiver parameter.
 */
package app.settings

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import f1.v_2
import f1.x_2
import kotlin.jvm.internal.Lambda

// Semantics block that attaches [target] to the receiver; every [kind] does the same.
class SemanticsSetter(
    val target: v_2,
    val kind: Int,
) : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Kinds 0 to 11 have their own branches, and any other value, negative included, reaches
        // else. To give one kind different behaviour, edit only that kind's branch.
        when (kind) {
            0 -> x_2.a(semantics, target)
            1 -> x_2.a(semantics, target)
            2 -> x_2.a(semantics, target)
            3 -> x_2.a(semantics, target)
            4 -> x_2.a(semantics, target)
            5 -> x_2.a(semantics, target)
            6 -> x_2.a(semantics, target)
            7 -> x_2.a(semantics, target)
            8 -> x_2.a(semantics, target)
            9 -> x_2.a(semantics, target)
            10 -> x_2.a(semantics, target)
            11 -> x_2.a(semantics, target)
            else -> x_2.a(semantics, target)
        }
    }
}
