/*
 * Returns the size of the v list on a U_2 argument; callers share one INSTANCE with arity 1.
 */
package app.lambdas

import jb.U_2

class ListSizeGetter(arity: Int) : kotlin.jvm.internal.r_2(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = (p1 as U_2).v.size

    companion object {
        @JvmField
        val INSTANCE: ListSizeGetter = ListSizeGetter(1)
    }
}
