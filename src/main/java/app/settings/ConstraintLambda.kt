/*
 * Runs one of fourteen numbered blocks, or a fallback, against a g_2 scope. Each block makes a
 * series of ed.a_2.L and ea.b_2.i0 calls, and each call pairs a scope member with a target, a
 * float and an int. Targets come either from scope.c or from the refs given at construction. An
 * instance holds only its two constructor values, so invoking it twice repeats the same calls.
 */
package app.settings

import f1.g_2
import f1.h_2
import f1.t_2
import f1.u_2
import kotlin.jvm.internal.Lambda

// Constraint blocks of the settings layout; [variant] picks the block and [refs] is the
// reference the constrained item is placed against.
class ConstraintLambda(
    val refs: h_2,
    val variant: Int,
) : Lambda<Unit>(1), (g_2) -> Unit {

    /**
     * The arity 1 passed to Lambda matches this single-parameter invoke; any variant outside 0 to
     * 13, negative included, falls to the else block.
     */
    override fun invoke(scope: g_2) {
        when (variant) {
            0 -> {
                // scope.c is called here before the same name is read as targets below, and
                // branches 2 and 13 keep that order too.
                scope.c(u_2(t_2.e))

                val targets = scope.c
                ed.a_2.L(scope.d, targets.b, 8f, 4)
                ea.b_2.i0(scope.e, targets.c, 0f, 6)
                ea.b_2.i0(scope.g, targets.e, 0f, 6)
                // Only branch 0 reads refs.b, branch 13 reads refs.d, and every other branch reads
                // refs.e.
                ed.a_2.L(scope.f, refs.b, 16f, 4)
            }
            // Branches 1, 5, 7 and else make the same calls in the same order, so editing one of
            // them leaves the others as they are.
            1 -> {
                scope.a(u_2(t_2.e))

                ea.b_2.i0(scope.e, refs.e, 0f, 6)

                val targets = scope.c
                ea.b_2.i0(scope.g, targets.e, 0f, 6)
                ed.a_2.L(scope.d, targets.b, 0f, 6)
                ed.a_2.L(scope.f, targets.d, 0f, 6)
            }
            2 -> {
                scope.c(u_2(t_2.e))

                ea.b_2.i0(scope.e, refs.e, 4f, 4)

                val targets = scope.c
                // margin feeds both calls below, so changing it changes the scope.d and scope.f
                // calls together; branch 3 uses its own copy.
                val margin = 20f
                ed.a_2.L(scope.d, targets.b, margin, 4)
                ed.a_2.L(scope.f, targets.d, margin, 4)
            }
            3 -> {
                ea.b_2.i0(scope.e, refs.e, 16f, 4)

                val targets = scope.c
                val margin = 20f
                ed.a_2.L(scope.d, targets.b, margin, 4)
                ea.b_2.i0(scope.g, targets.e, margin, 4)
            }
            4 -> {
                // Only branch 4 calls both scope.a and scope.c, and it also orders its calls
                // differently from branch 1.
                scope.a(u_2(t_2.e))
                scope.c(u_2(t_2.e))

                ea.b_2.i0(scope.e, refs.e, 0f, 6)

                val targets = scope.c
                ed.a_2.L(scope.d, targets.b, 0f, 6)
                ed.a_2.L(scope.f, targets.d, 0f, 6)
                ea.b_2.i0(scope.g, targets.e, 0f, 6)
            }
            5 -> {
                scope.a(u_2(t_2.e))

                ea.b_2.i0(scope.e, refs.e, 0f, 6)

                val targets = scope.c
                ea.b_2.i0(scope.g, targets.e, 0f, 6)
                ed.a_2.L(scope.d, targets.b, 0f, 6)
                ed.a_2.L(scope.f, targets.d, 0f, 6)
            }
            6 -> {
                // Branches 3, 6 and 8 to 11 call neither scope.a nor scope.c before their calls.
                ea.b_2.i0(scope.e, refs.e, 0f, 6)

                val targets = scope.c
                ed.a_2.L(scope.f, targets.d, 0f, 6)
                ea.b_2.i0(scope.g, targets.e, 16f, 4)
            }
            7 -> {
                scope.a(u_2(t_2.e))

                ea.b_2.i0(scope.e, refs.e, 0f, 6)

                val targets = scope.c
                ea.b_2.i0(scope.g, targets.e, 0f, 6)
                ed.a_2.L(scope.d, targets.b, 0f, 6)
                ed.a_2.L(scope.f, targets.d, 0f, 6)
            }
            8 -> {
                // Branches 8 and 9 are identical, and branches 10 and 11 differ from them only in
                // this float: 32f and 16f against 24f.
                ea.b_2.i0(scope.e, refs.e, 24f, 4)

                val targets = scope.c
                ed.a_2.L(scope.d, targets.b, 0f, 6)
                ed.a_2.L(scope.f, targets.d, 0f, 6)
            }
            9 -> {
                ea.b_2.i0(scope.e, refs.e, 24f, 4)

                val targets = scope.c
                ed.a_2.L(scope.d, targets.b, 0f, 6)
                ed.a_2.L(scope.f, targets.d, 0f, 6)
            }
            10 -> {
                ea.b_2.i0(scope.e, refs.e, 32f, 4)

                val targets = scope.c
                ed.a_2.L(scope.d, targets.b, 0f, 6)
                ed.a_2.L(scope.f, targets.d, 0f, 6)
            }
            11 -> {
                ea.b_2.i0(scope.e, refs.e, 16f, 4)

                val targets = scope.c
                ed.a_2.L(scope.d, targets.b, 0f, 6)
                ed.a_2.L(scope.f, targets.d, 0f, 6)
            }
            12 -> {
                scope.a(u_2(t_2.e))

                ea.b_2.i0(scope.e, refs.e, 0f, 6)
                // Branch 12 reads scope.c.e directly and makes no call for scope.d or scope.f.
                ea.b_2.i0(scope.g, scope.c.e, 0f, 6)
            }
            13 -> {
                scope.c(u_2(t_2.e))

                // Unlike branch 0, this branch uses refs.d, and its scope.f call below uses 12f
                // where branch 0 uses 16f.
                ed.a_2.L(scope.d, refs.d, 8f, 4)

                val targets = scope.c
                ea.b_2.i0(scope.e, targets.c, 0f, 6)
                ea.b_2.i0(scope.g, targets.e, 0f, 6)
                ed.a_2.L(scope.f, targets.d, 12f, 4)
            }
            else -> {
                scope.a(u_2(t_2.e))

                ea.b_2.i0(scope.e, refs.e, 0f, 6)

                val targets = scope.c
                ea.b_2.i0(scope.g, targets.e, 0f, 6)
                ed.a_2.L(scope.d, targets.b, 0f, 6)
                ed.a_2.L(scope.f, targets.d, 0f, 6)
            }
        }
    }
}
