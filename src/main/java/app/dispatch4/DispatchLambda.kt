/*
 * Packs many unrelated one-argument functions into one Function1 class, choosing which body runs
 * from an integer fixed at construction. invoke casts the captured value and the argument to the
 * types the chosen branch expects, so a mismatched pairing fails with ClassCastException at call
 * time. Branches 0 to 28 are explicit, and any other index, including negative ones, runs the
 * final else branch. Neither field changes after construction, but several branches mutate the
 * captured object or the argument instead of returning a value. Callers must pair each index with
 * a captured value of the matching type.
 */
package app.dispatch4

import Fb.z_2

import O.H0_2

import Pa.Y_2

import Sa.X_2

import Va.B_2
import Va.D_2
import Va.o_2
import Va.q_2
import Va.x_2

import Z.P0_2
import Z.c0_2

import accountedit.AccountEditor

import android.os.Bundle

import cb.k
import cb.p_2

import com.zenridor.domain.account.entity.EditableAccount

import f1.y_2

import hiding.HidingState

import collections.n_2

import kotlin.jvm.internal.J_2
import kotlin.jvm.internal.N_2
import kotlin.jvm.internal.r_2

import l3.A_2
import l3.U_2
import l3.m_2

import mc.g0_2
import mc.s0_2
import mc.u0_2

import na.C_2
import na.K_2
import na.M_2

import r0.E_2
import r0.S
import r0.V_2

import visibility.VisibilityState

import x.n0_2

/**
 * Single-argument lambda whose body is chosen by [caseIndex]; [captured] holds the value the body closes over.
 */
class DispatchLambda(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : r_2(1), Function1<Any?, Any?> {

    /**
     * Secondary constructor that takes the index first; the third argument is accepted but never
     * stored or read.
     */
    constructor(caseIndex: Int, captured: Any?, unused: Any?) : this(captured, caseIndex)

    /**
     * Always selects branch 6 with the descriptor as the captured value; the other three arguments
     * are discarded.
     */
    constructor(descriptor: Pa.f_2, container: db.e_2, type: Fb.D_2, source: db.a_2) : this(descriptor, 6)

    /**
     * Dispatches on caseIndex, with no fall-through between branches; each branch returns its own
     * value, and branches that only mutate state return Unit.
     */
    override fun invoke(arg: Any?): Any? {
        // Read once up front because branches 5 and 23 both use it as the value for the non-hidden
        // state.
        val visible = y_2.b
        // Stays false unless branch 1 sets it, so every early exit from that branch reports false.
        var result = false
        when (caseIndex) {
            // Ignores the argument and only raises the flag on the captured ErrorState.
            0 -> {
                (captured as ErrorState).hasErrors = true
                return Unit
            }
            // Returns true only when the captured predicate accepts the member and the member is
            // not an Object method redeclared on an interface.
            1 -> {
                var classType: q_2? = null
                val member = arg as x_2
                if ((captured as cb.a_2).b.invoke(member) as Boolean) {
                    val objectMember: Int
                    // Members of non-interface owners skip the name checks entirely and count as
                    // ordinary members.
                    if (member.b().a.isInterface) {
                        val name = member.d().b()
                        val hashCode = name.hashCode()
                        val isObjectMethod: Boolean
                        // The hash comparisons only narrow the name down quickly; each branch then
                        // confirms with equals against a literal name, so a hash collision still
                        // yields false.
                        if (hashCode != -1776922004) {
                            if (hashCode != -1295482945) {
                                if (hashCode != 147696667 || !name.equals("hashCode")) {
                                    isObjectMethod = false
                                } else {
                                    // A "hashCode" member counts as an Object method only when it
                                    // has no parameters.
                                    isObjectMethod = (member.l() as ArrayList<*>).isEmpty()
                                }
                            } else {
                                if (!name.equals("equals")) {
                                    isObjectMethod = false
                                } else {
                                    // For "equals", only the first parameter is inspected. A
                                    // missing parameter, or one whose type is not a q_2, gives
                                    // classType null and so false.
                                    val firstParameter = K_2.f0(member.l()) as D_2?
                                    val parameterType: B_2?
                                    if (firstParameter != null) {
                                        parameterType = firstParameter.a
                                    } else {
                                        parameterType = null
                                    }
                                    if (parameterType is q_2) {
                                        classType = parameterType
                                    }
                                    if (classType == null) {
                                        isObjectMethod = false
                                    } else {
                                        val classifier = classType.b
                                        val fqName: ob.c_2? = if (classifier is fb.c_2) (classifier as o_2).d() else null
                                        // True only when the parameter's classifier is an fb.c_2
                                        // whose qualified name is exactly java.lang.Object;
                                        // equals(Foo) on an interface is kept as an ordinary
                                        // member.
                                        if (fqName != null && fqName.b() == "java.lang.Object") {
                                            isObjectMethod = true
                                        } else {
                                            isObjectMethod = false
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!name.equals("toString")) {
                                isObjectMethod = false
                            } else {
                                // Same rule as "hashCode": "toString" is excluded only when it
                                // takes no parameters.
                                isObjectMethod = (member.l() as ArrayList<*>).isEmpty()
                            }
                        }
                        if (isObjectMethod) {
                            objectMember = 1
                        } else {
                            objectMember = 0
                        }
                    } else {
                        objectMember = 0
                    }
                    // Example: an interface member "toString" with no parameters gives
                    // objectMember 1, so result stays false even though the predicate accepted it.
                    if (objectMember == 0) {
                        result = true
                    }
                }
                return result
            }
            2 -> {
                val classDescriptor = captured as k
                val context = classDescriptor.E
                // The boolean passed on is simply whether D is non-null.
                val skipRefinement = classDescriptor.D != null
                val mainScope = classDescriptor.L
                val jClass = classDescriptor.C
                return p_2(context, classDescriptor, jClass, skipRefinement, mainScope)
            }
            3 -> {
                (captured as androidx.compose.ui.node.a_2).T(arg as a1.b_2)
                return Unit
            }
            4 -> {
                // Ignores the argument and wraps the captured value with the constant 5.
                return H0_2(captured as d5.a_2, 5)
            }
            5 -> {
                val scope = arg as f1.g_2
                ea.b_2.i0(scope.g, scope.c.e, 0.0f, 6)
                // When the state is not visible the scope receives y_2.d, otherwise the shared
                // value read at the top.
                scope.b(if (!(captured as VisibilityState).visible) y_2.d else visible)
                return Unit
            }
            6 -> {
                // Uses a safe cast, so a captured value of another type skips the call. The branch
                // returns null either way.
                val descriptor = captured as? Pa.f_2
                if (descriptor != null) {
                    vb.d_2.f(descriptor)
                }
                return null
            }
            7 -> {
                val scope = arg as E_2
                val element = captured as j1.f_2
                // The d/e pair is skipped only when both are NaN. If just one is set, the other
                // defaults to 0.5f, so d=0.2 and e=NaN passes (0.2, 0.5).
                if (!(java.lang.Float.isNaN(element.d) && java.lang.Float.isNaN(element.e))) {
                    val origin = S.i(
                        if (java.lang.Float.isNaN(element.d)) 0.5f else element.d,
                        if (java.lang.Float.isNaN(element.e)) 0.5f else element.e
                    )
                    (scope as V_2).r(origin)
                }
                // NaN marks a field as unset, and each unset field leaves the matching scope
                // property untouched.
                if (!java.lang.Float.isNaN(element.f)) {
                    val value = element.f
                    (scope as V_2).g(value)
                }
                if (!java.lang.Float.isNaN(element.g)) {
                    val value = element.g
                    (scope as V_2).h(value)
                }
                if (!java.lang.Float.isNaN(element.h)) {
                    val value = element.h
                    (scope as V_2).i(value)
                }
                if (!java.lang.Float.isNaN(element.i)) {
                    val value = element.i
                    (scope as V_2).s(value)
                }
                if (!java.lang.Float.isNaN(element.j)) {
                    val value = element.j
                    (scope as V_2).t(value)
                }
                if (!java.lang.Float.isNaN(element.k)) {
                    val value = element.k
                    (scope as V_2).n(value)
                }
                // The l/m pair is applied together when either is set, and the missing one
                // defaults to 1.0f. For example, l=2 and m=NaN calls k(2.0) and m(1.0).
                if (!java.lang.Float.isNaN(element.l) || !java.lang.Float.isNaN(element.m)) {
                    val value = if (java.lang.Float.isNaN(element.l)) 1.0f else element.l
                    val layerScope = scope as V_2
                    layerScope.k(value)
                    layerScope.m(if (java.lang.Float.isNaN(element.m)) 1.0f else element.m)
                }
                if (!java.lang.Float.isNaN(element.n)) {
                    val value = element.n
                    (scope as V_2).a(value)
                }
                return Unit
            }
            8 -> {
                // Copies the five form fields onto the account in place. The account is mutated
                // rather than replaced, and the branch returns Unit.
                val account = arg as EditableAccount
                val editor = captured as AccountEditor
                account.businessName = editor.form.businessName
                val form = editor.form
                account.name = form.name
                account.phone = form.phone
                account.email = form.email
                account.address = form.address
                return Unit
            }
            9 -> {
                val typeAndQualifiers = arg as gb.a_2
                val enhancer = captured as gb.o_2
                // When flag e is on, a non-z_2 type is rejected with an IllegalArgumentException
                // and a db.g_2 type ends the branch with null before any arguments are paired.
                if (enhancer.e) {
                    val type = typeAndQualifiers.a
                    if (type != null) {
                        if (type !is z_2) {
                            val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ")
                                .append(type).append(", ")
                            throw IllegalArgumentException(Bb.c_2.x(J_2.a, type.javaClass, builder).toString())
                        }
                        if (type is db.g_2) {
                            return null
                        }
                    }
                }
                val type = typeAndQualifiers.a
                if (type != null) {
                    // Falls back from s to r and then v0. If those give nothing, s is called again
                    // with !!, which throws NullPointerException when it still returns null.
                    var simpleType = v1.h_2.s(type)
                    if (simpleType == null) {
                        val flexibleType = v1.h_2.r(type)
                        if (flexibleType != null) {
                            simpleType = v1.h_2.v0(flexibleType)
                            if (simpleType == null) {
                                simpleType = v1.h_2.s(type)!!
                            }
                        } else {
                            simpleType = v1.h_2.s(type)!!
                        }
                    }
                    val typeConstructor = v1.h_2.M0(simpleType)
                    if (typeConstructor != null) {
                        val parameters = typeConstructor.parameters
                        if (parameters != null) {
                            val parameterIterable = parameters as Iterable<*>
                            val currentType = typeAndQualifiers.a
                            // The argument list can only be read from a z_2, so any other type
                            // throws here even when flag e was off.
                            if (currentType !is z_2) {
                                val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ")
                                    .append(currentType).append(", ")
                                throw IllegalArgumentException(Bb.c_2.x(J_2.a, currentType!!.javaClass, builder).toString())
                            }
                            val argumentIterable = currentType.o() as Iterable<*>
                            val parameterIterator = parameterIterable.iterator()
                            val argumentIterator = argumentIterable.iterator()
                            val capacity = Math.min(C_2.o(parameterIterable, 10), C_2.o(argumentIterable, 10))
                            val list = ArrayList<gb.a_2>(capacity)
                            // Pairs parameters with arguments positionally and stops at the
                            // shorter sequence; 2 parameters against 3 arguments yields 2 entries.
                            while (parameterIterator.hasNext() && argumentIterator.hasNext()) {
                                val parameter = parameterIterator.next()
                                val argument = argumentIterator.next() as Fb.V_2
                                val typeParameter = parameter as Y_2
                                val isStarProjection = v1.h_2.r0(argument)
                                val defaultQualifiers = typeAndQualifiers.b
                                val element: gb.a_2
                                // A star-projected argument keeps the incoming qualifiers and gets
                                // a null type. Other arguments get qualifiers rebuilt from those
                                // defaults plus the argument type's annotations.
                                if (isStarProjection) {
                                    element = gb.a_2(null, defaultQualifiers, typeParameter)
                                } else {
                                    val argumentType = v1.h_2.U(argument)
                                    val qualifierResolver = (enhancer.c.c as bb.a_2).q
                                    val qualifiers = qualifierResolver.b(defaultQualifiers, argumentType.annotations)
                                    element = gb.a_2(argumentType, qualifiers, typeParameter)
                                }
                                list.add(element)
                            }
                            return list
                        }
                    }
                }
                // Null is returned when there is no type, no type constructor, or no parameter
                // list.
                return null
            }
            10 -> {
                val descriptor = arg as Pa.d_2
                // Picks the element at the captured index z from the descriptor's a0 list and
                // returns its b().
                val type = (descriptor.a0().get((captured as X_2).z) as Sa.Y_2).b()
                return type
            }
            11 -> {
                val state = arg as c0_2<*>
                // Any state that is not a j0.o_2 fails here with IllegalArgumentException before
                // anything is restored.
                require(state is j0.o_2<*>)
                val restored: Any?
                if (state.value != null) {
                    val value = state.value
                    // A null stored value skips restore and stays null; otherwise the captured n_2
                    // rebuilds it, and the result is paired with the state's original policy.
                    restored = (captured as n_2<Any?, Any>).restore(value!!)
                } else {
                    restored = null
                }
                val policy = state.a() as P0_2<Any?>
                return Z.s_2.N(restored, policy)
            }
            12 -> {
                val builder = arg as kc.a_2
                jc.a_2.d(N_2.a)
                // Declares two elements in order, "type" and then "value". The value's serial name
                // embeds the captured serializer's name, for example Polymorphic<Shape> when f()
                // returns Shape.
                kc.a_2.a(builder, "type", s0_2.b)
                val serializer = captured as ic.e_2<*>
                kc.a_2.a(
                    builder, "value",
                    ea.b_2.Q(
                        "kotlinx.serialization.Polymorphic<" + serializer.a.f() + ">", kc.j_2.b, arrayOf<kc.g_2>(),
                        kc.i_2.d
                    )
                )
                // Copies the serializer's b onto the builder after both elements are added.
                builder.b = serializer.b
                return Unit
            }
            13 -> {
                val cause = arg as Throwable?
                if (cause != null) {
                    val continuation = (captured as io.ktor.utils.io.jvm.javaio.c_2).b
                    continuation.resumeWith(Result.failure(cause))
                }
                return Unit
            }
            14 -> {
                val index = (arg as Number).toInt()
                val descriptor = captured as kc.h_2
                // Formats entry number index as "name: x" from the two parallel collections, so
                // the index must be valid for both.
                return descriptor.f[index] + ": " + descriptor.g[index].a()
            }
            15 -> {
                val key = arg as String
                // Returns true when the key is absent from the bundle.
                return !(captured as Bundle).containsKey(key)
            }
            16 -> {
                val backStackEntry = arg as m_2
                // Entries whose destination is not an A_2 produce null.
                val destination = backStackEntry.e as? A_2
                if (destination != null) {
                    backStackEntry.a()
                    val navigator = captured as U_2<A_2>
                    val navigated = navigator.c(destination)
                    if (navigated != null) {
                        // If the navigator hands back the same destination, the original entry is
                        // reused; a different destination gets a new entry built from the host's
                        // values.
                        if (navigated == destination) {
                            return backStackEntry
                        }
                        val navigatorState = navigator.b()
                        val arguments = navigated.e(backStackEntry.a())
                        val host = navigatorState.h
                        return a9.a_2.i(host.a, navigated, arguments, host.j(), host.p)
                    }
                }
                return null
            }
            17 -> {
                val builder = arg as kc.a_2
                // Replaces the builder's b with the captured serializer's d, cast to M_2.
                val annotations = (captured as mc.C_2<*>).d as M_2
                builder.b = annotations
                return Unit
            }
            18 -> {
                val index = (arg as Number).toInt()
                val descriptor = captured as g0_2
                // Same "name: x" format as branch 14, but the second part comes from i(index)
                // rather than a stored collection.
                return descriptor.e[index] + ": " + descriptor.i(index).a()
            }
            19 -> {
                val builder = arg as kc.a_2
                val serializer = captured as u0_2<*, *, *>
                // Adds the three component descriptors in the order first, second, third, matching
                // the fields of the captured serializer.
                kc.a_2.a(builder, "first", serializer.a.descriptor)
                kc.a_2.a(builder, "second", serializer.b.descriptor)
                kc.a_2.a(builder, "third", serializer.c.descriptor)
                return Unit
            }
            20 -> {
                (arg as n0.d_2).A0(captured as L9.b_2)
                // Always returns true after handing the captured value to the argument.
                return true
            }
            21 -> {
                val node = arg as nc.n_2
                val encoder = captured as oc.y_2
                // Takes the encoder's K_2.R(a) result as the key for this node.
                encoder.P(K_2.R(encoder.a) as String, node)
                return Unit
            }
            22 -> {
                (captured as Pb.h_2<Any>).add(arg!!)
                return Unit
            }
            23 -> {
                val scope = arg as f1.g_2
                ea.b_2.i0(scope.g, scope.c.e, 0.0f, 6)
                // Mirror of branch 5 keyed on a hidden flag: a hidden state gives y_2.c, otherwise
                // the shared value.
                scope.b(if ((captured as HidingState).hidden) y_2.c else visible)
                return Unit
            }
            24 -> {
                val module = arg as Pa.B_2
                // Resolves the captured Ma.k through the module's j() and returns the result.
                val type = module.j().q(captured as Ma.k)
                return type
            }
            25 -> {
                // Returns the captured value and ignores the argument.
                return captured as z_2
            }
            26 -> {
                // Uses identity, not equals, so only the captured object itself renders as
                // "(this)"; any other value, including an equal copy, uses toString. A null
                // argument therefore throws.
                return if (arg === captured) "(this)" else arg.toString()
            }
            27 -> {
                val color = arg as x.q_2
                // Passes each component with fixed bounds, 0 to 1 for b and a and -0.5 to 0.5 for
                // c and d, then converts the result against the captured s0.c_2.
                val converted = r0.t_2.a(
                    S.b(
                        kotlin.ranges.f_2.f(color.b, 0.0f, 1.0f),
                        kotlin.ranges.f_2.f(color.c, -0.5f, 0.5f), kotlin.ranges.f_2.f(color.d, -0.5f, 0.5f),
                        kotlin.ranges.f_2.f(color.a, 0.0f, 1.0f), s0.d_2.t
                    ), captured as s0.c_2
                )
                return r0.t_2(converted)
            }
            28 -> {
                // Same wrapping as branch 4, with the constant 9 instead of 5.
                return H0_2(captured as n0_2, 9)
            }
            else -> {
                // Reached for every index outside 0 to 28. It passes the receiver and the captured
                // object's C to y4.d_2.b.a and returns Unit.
                val receiver = arg as M0.y_2
                val state = (captured as y4.f_2).C
                y4.d_2.b.a(receiver, state)
                return Unit
            }
        }
    }
}
