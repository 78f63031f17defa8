/*
 * Picks one of four numbered blocks, or a fallback, by variant. Each block makes ed.a_2.L and
 * ea.b_2.i0 calls whose targets all come from scope.c, with no reference passed in from outside.
 * The companion holds five shared instances that callers can reuse.
 */
package app.settings

import f1.g_2
import f1.t_2
import f1.u_2
import kotlin.jvm.internal.Lambda

// Constraint blocks placed only against the parent; [variant] picks the block.
class ConstraintPreset(
    arity: Int,
    val variant: Int,
) : Lambda<Unit>(arity), (g_2) -> Unit {

    /**
     * Arity comes from the constructor, and each companion instance passes 1, matching the single
     * scope parameter.
     */
    override fun invoke(scope: g_2) {
        when (this.variant) {
            0 -> {
                val targets = scope.c
                ed.a_2.L(scope.f, targets.d, 0f, 6)
                ea.b_2.i0(scope.e, targets.c, 0f, 6)
                ea.b_2.i0(scope.g, targets.e, 0f, 6)
            }
            1 -> {
                val targets = scope.c
                ea.b_2.i0(scope.e, targets.c, 0f, 6)
                ed.a_2.L(scope.d, targets.b, 0f, 6)
                ed.a_2.L(scope.f, targets.d, 0f, 6)
            }
            2 -> {
                scope.a(u_2(t_2.e))

                val targets = scope.c
                ea.b_2.i0(scope.e, targets.c, 0f, 6)
                ea.b_2.i0(scope.g, targets.e, 0f, 6)
                ed.a_2.L(scope.d, targets.b, 0f, 6)
                ed.a_2.L(scope.f, targets.d, 0f, 6)
            }
            3 -> {
                val targets = scope.c
                ea.b_2.i0(scope.g, targets.e, 10f, 4)
                // This is the only negative float in the file; like the other nonzero values, it
                // is paired with 4.
                ed.a_2.L(scope.f, targets.d, -66f, 4)
            }
            else -> {
                scope.c(u_2(t_2.e))

                val targets = scope.c
                ea.b_2.i0(scope.e, targets.c, 20f, 4)
                ed.a_2.L(scope.d, targets.b, 20f, 4)
                ed.a_2.L(scope.f, targets.d, 20f, 4)
            }
        }
    }

    companion object {
        val presetFirst = ConstraintPreset(1, 0)
        val presetSecond = ConstraintPreset(1, 1)
        val presetThird = ConstraintPreset(1, 2)
        val presetFourth = ConstraintPreset(1, 3)
        /**
         * Variant 4 has no branch of its own, so presetFifth runs the else block: scope.c is
         * called, then three calls at 20f.
         */
        val presetFifth = ConstraintPreset(1, 4)
    }
}
