/*
 * Returns f() of its ob.b_2 argument and describes itself as getOuterClassId by owner, name and
 * JVM signature; callers share one INSTANCE with arity 1.
 */
package app.lambdas

class OuterClassIdGetter(arity: Int) : kotlin.jvm.internal.m_2(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = (p1 as ob.b_2).f()

    override fun getOwner(): Ga.f_2 = kotlin.jvm.internal.J_2.a.b(ob.b_2::class.java)

    override fun getName(): String = "getOuterClassId"

    override fun getSignature(): String = "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;"

    companion object {
        @JvmField
        val INSTANCE: OuterClassIdGetter = OuterClassIdGetter(1)
    }
}
