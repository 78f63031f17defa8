package app.invoice

import f1.g_2

// Links three edges of the target to its parent, without margins.
object ConstrainEdgesLambda : (g_2) -> Unit {
    /**
     * Each link uses a zero margin and the same final argument, 6, so the three edges sit flush on
     * the parent.
     */
    override fun invoke(target: g_2) {
        ea.b_2.i0(target.e, target.c.c, 0f, 6)
        ed.a_2.L(target.d, target.c.b, 0f, 6)
        ed.a_2.L(target.f, target.c.d, 0f, 6)
    }
}
