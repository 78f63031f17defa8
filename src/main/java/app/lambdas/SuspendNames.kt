/*
 * Holds the fully qualified name kotlin.suspend in a static field, built once when the object
 * initializes.
 */
package app.lambdas

import Ma.o_2
import ob.a_2
import ob.c_2
import ob.f_2

object SuspendNames {
    @JvmField
    val SUSPEND_FQ_NAME: c_2

    init {
        c_2.c
        SUSPEND_FQ_NAME = c_2("kotlin.suspend")
        val packageName = o_2.l
        val suspendName = f_2.e("suspend")
        a_2(packageName, suspendName)
    }
}
