/*
 * Applies one of four fixed sets of links to a g_2 target, chosen by kind, against startAnchor,
 * endAnchor and the target's c; an instance serves wherever a (g_2) -> Unit is expected. Each
 * branch makes two ea.b_2.i0 calls and two ed.a_2.L calls, then hands a u_2 value to target.a,
 * target.c or both.
 */
package app.invoice

import f1.g_2
import f1.h_2
import f1.t_2
import f1.u_2

// kind selects which set of links is applied to the target.
class ConstrainChainLambda(
    val kind: Int,
    val startAnchor: h_2,
    val endAnchor: h_2
) : (g_2) -> Unit {
    override fun invoke(target: g_2) {
        // Kinds outside 0 to 2 fall to else, which repeats kind 0's four zero-margin links but
        // passes u_2(t_2.e) to target.c too.
        when (kind) {
            0 -> {
                ea.b_2.i0(target.e, startAnchor.e, 0f, 6)
                ed.a_2.L(target.d, target.c.b, 0f, 6)
                ed.a_2.L(target.f, target.c.d, 0f, 6)
                ea.b_2.i0(target.g, endAnchor.c, 0f, 6)
                target.a(u_2(t_2.e))
            }
            1 -> {
                val margin8 = 8f
                ea.b_2.i0(target.e, startAnchor.e, 16f, 4)
                ed.a_2.L(target.d, target.c.b, 16f, 4)
                ed.a_2.L(target.f, endAnchor.b, margin8, 4)
                ea.b_2.i0(target.g, target.c.e, 4f, 4)
                target.c(u_2(t_2.i))
            }
            2 -> {
                val margin8 = 8f
                // margin8 * 2 is 16f, the value kind 1 writes literally.
                ea.b_2.i0(target.e, startAnchor.e, margin8 * 2, 4)
                ed.a_2.L(target.d, endAnchor.d, margin8, 4)
                ed.a_2.L(target.f, target.c.d, margin8 * 2, 4)
                ea.b_2.i0(target.g, target.c.e, 4f, 4)
                target.c(u_2(t_2.i))
            }
            else -> {
                val dimension = t_2.e
                target.a(u_2(dimension))
                target.c(u_2(dimension))
                ea.b_2.i0(target.e, startAnchor.e, 0f, 6)
                ea.b_2.i0(target.g, endAnchor.c, 0f, 6)
                ed.a_2.L(target.d, target.c.b, 0f, 6)
                ed.a_2.L(target.f, target.c.d, 0f, 6)
            }
        }
    }
}
