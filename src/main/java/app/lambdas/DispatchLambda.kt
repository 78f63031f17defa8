/*
 * Packs many small callbacks into one Function0: each instance keeps a kind number and two
 * captured values, and invoke casts receiver and argument to the types that kind's branch expects,
 * then runs that branch. Whoever builds an instance must pair each kind with matching receiver and
 * argument types, because a mismatch only surfaces as a ClassCastException when invoke runs. The
 * branches cover list item providers, view detaching, accessibility bounds updates, toggle and
 * text-input dispatch, drag and sheet state, JVM signature lookup, annotation strings, descriptor
 * creation and image decoding. Several branches return Unit, kinds 14 and 23 return true, and the
 * rest return their computed value.
 */
package app.lambdas

import F.a0_2
import Fb.h0_2
import H0.E0_2
import H0.L_2
import H0.R0_2
import H0.S0_2
import Ja.A0_2
import Ja.J_2
import Ja.v0_2
import O.G1_2
import O.O0_2
import O.n2_2
import O.o0_2
import O.q2_2
import O.w0_2
import O.x0_2
import W.L1_2
import W.O2_2
import W.P2_2
import W.i2_2
import Z.Z0_2
import Z.c0_2
import android.graphics.ImageDecoder
import android.view.View
import android.view.accessibility.AccessibilityManager
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke
import com.zenridor.feature.invoicedetails.api.InvoiceDetailsScreenParams
import com.zenridor.feature.sytatro.api.SytaTroScreenParams
import jb.U_2
import na.K_2
import navigation.NavigationDispatcher
import sharing.SharingDependency
import textinput.InputChangedAction
import toggle.ToggleState
import toggleaction.ToggleOffAction
import toggleaction.ToggleOnAction

// Several lambda bodies share this class; [kind] selects the one that runs.
class DispatchLambda
/**
 * receiver and argument are stored untyped and cast only inside invoke, so a wrong pairing with
 * kind is accepted here and fails later.
 */
constructor(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : kotlin.jvm.internal.r_2(0), Function0<Any?> {

    // Kind 15, starting from the closed state.
    constructor(function: Function1<*, *>) : this(15, x0_2.Closed, function)

    // Any kind not listed below, including negative numbers or values above 28, falls to the else
    // branch, which clears the text state to an empty value and dispatches
    // InputChangedAction(null).
    override fun invoke(): Any? = when (kind) {
        // Kinds 2 and 5 share one shape with different types: unwrap the item provider from the
        // receiver, read the state's current IntRange, and build the result from state, provider
        // and the a0_2 value for that range.
        2 -> {
            val itemProvider = (receiver as Z0_2).value as E.i_2
            val state = argument as E.A_2
            E.l_2(state, itemProvider, a0_2(state.a.f.value as IntRange, itemProvider))
        }

        0 -> {
            val context = (receiver as H_2).a_4
            (context.d as k).e.i(argument as U_2, context.e as lb.f_2)
        }

        1 -> {
            val deserializedClass = receiver as Db.k
            K_2.l0(
                (deserializedClass.F.d as k).e.e(deserializedClass.Q_2, argument as jb.v_2) as Iterable<*>
            )
        }

        3 -> T9.v_2.H(receiver as NavigationDispatcher, argument as InvoiceDetailsScreenParams)
        4 -> (receiver as Gb.f_2).a(
            (argument as Fb.B_2).i.invoke() as Jb.d_2
        )

        5 -> {
            val itemProvider = (receiver as Z0_2).value as G.e_2
            val state = argument as G.D_2
            G.g_2(state, itemProvider, a0_2(state.a.B.value as IntRange, itemProvider))
        }

        // A null list yields an empty result instead of failing; every element is mapped with the
        // same argument.
        6 -> ((receiver as Gb.j_2).e.value as List<h0_2>?)
            .orEmpty()
            .map { it.Z(argument as Gb.f_2) }

        7 -> {
            val view = argument as d1.h_2
            val composeView = receiver as H0.w_2
            // Detaches the view, then drops both map entries: the inner holderToLayoutNode.remove
            // returns the layout node for this view, and that node is the key removed from
            // layoutNodeToHolder, so the inner call has to run first.
            composeView.`getAndroidViewsHandler$ui_release`().removeViewInLayout(view)
            (composeView.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder as MutableMap<Any?, Any?>)
                .remove(composeView.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(view))
            // Puts the view back to the default accessibility importance once it is detached.
            view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            Unit
        }

        // Measures how far each animatable moved since the last stored value (i for x, v for y); a
        // missing animatable or a missing previous value counts as no movement, so a previous x of
        // 10f and a current x of 14f give dX = 4f.
        8 -> (receiver as R0_2).run {
            val currentXAnimatable = w
            val currentYAnimatable = z
            val prevXValue = i
            val prevYValue = v
            val dX = if (currentXAnimatable != null && prevXValue != null) {
                currentXAnimatable.a.invoke() as Float - prevXValue
            } else 0f
            val dY = if (currentYAnimatable != null && prevYValue != null) {
                currentYAnimatable.a.invoke() as Float - prevYValue
            } else 0f
            // Bounds, invalidation and the per-id animatable maps are touched only when at least
            // one axis moved.
            if (dX != 0f || dY != 0f) {
                val layoutNode = argument as L_2
                val id = layoutNode.y(d)
                (layoutNode.l()[layoutNode.D] as S0_2?)?.let { info ->
                    try {
                        // An IllegalStateException from setting the bounds is swallowed so that
                        // the invalidate call below still runs.
                        layoutNode.E?.setBoundsInScreen(
                            layoutNode.c(info)
                        )
                    } catch (iae: IllegalStateException) {
                    }
                }
                layoutNode.d.invalidate()
                (layoutNode.l()[id] as S0_2?)?.a?.c?.run {
                    currentXAnimatable?.let {
                        layoutNode.G[id] = it
                    }
                    currentYAnimatable?.let {
                        layoutNode.H[id] = it
                    }
                    layoutNode.u(this)
                }
            }
            // The current values become the baseline for the next call whether or not anything
            // moved, so each call measures only fresh movement.
            if (currentXAnimatable != null) {
                i = currentXAnimatable.a.invoke() as Float?
            }
            if (currentYAnimatable != null) {
                v = currentYAnimatable.a.invoke() as Float?
            }
            Unit
        }

        // Sends the opposite of the current toggle state: enabled sends ToggleOffAction, disabled
        // sends ToggleOnAction.
        9 -> {
            val action: Action =
                if ((argument as ToggleState).enabled as Boolean) ToggleOffAction
                else ToggleOnAction
            (receiver as ActionDispatcher).invoke(action)
            Unit
        }

        // Picks the single member whose JVM signature matches; any other count is an error.
        10 -> {
            val function = receiver as J_2
            val container = function.A
            val name = argument as String
            val signature = function.B
            val members: Collection<*>
            val matching: ArrayList<Any?>
            // Constructors are matched by their own JVM descriptor, while any other name first
            // narrows the members by name and then compares signatures.
            if (name == "<init>") {
                members = K_2.l0(container.l()) as Collection<*>
                matching = ArrayList()
                for (member in members) {
                    val candidate = member as Pa.k
                    val jvmSignature: String
                    if (candidate.A()) {
                        // For candidates passing this check, the descriptor has to pass the
                        // constructor-impl and )V tests or an IllegalArgumentException names the
                        // candidate; the signature is then built from the descriptor plus a string
                        // derived from candidate.k().
                        if (rb.h_2.d(candidate.k())) {
                            val descriptor = A0_2.c(candidate).k()
                            if (!kotlin.text.u_2.t(descriptor, "constructor-impl", false) ||
                                !kotlin.text.u_2.l(descriptor, ")V", false)
                            ) {
                                throw IllegalArgumentException("Invalid signature of $candidate: $descriptor")
                            }
                            jvmSignature = kotlin.text.y_2.K(descriptor, "V") +
                                com.bumptech.glide.c_2.e0(candidate.k())
                        } else {
                            jvmSignature = A0_2.c(candidate).k()
                        }
                    } else {
                        jvmSignature = A0_2.c(candidate).k()
                    }
                    if (jvmSignature == signature) {
                        matching.add(member)
                    }
                }
            } else {
                members = container.m(ob.f_2.e(name))
                matching = ArrayList()
                for (member in members) {
                    if (A0_2.c(member as Pa.w_2).k() == signature) {
                        matching.add(member)
                    }
                }
            }
            // Zero matches and several matches both fail; the message lists the searched members,
            // or says no members found when that list is empty.
            if (matching.size != 1) {
                val text = K_2.P(members, "\n", null, null, Ja.f_2.v, 30)
                throw v0_2(
                    "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                        (if (text.length == 0) " no members found" else "\n" + text)
                )
            }
            // Exactly one match is left at this point, and this returns it.
            K_2.d0(matching) as Pa.w_2
        }

        // Produces @ followed by the class's canonical name, then the map entries joined with ", "
        // inside parentheses.
        11 -> buildString {
            append('@')
            append((receiver as Class<*>).canonicalName)
            K_2.O((argument as Map<*, *>).entries, this, ", ", "(", ")", Ka.e_2.d, 48)
        }

        // Writes newValue only when b differs, or when b matches but c differs; an equal pair
        // leaves state.value unwritten, so its observers see no change.
        12 -> {
            val newValue = receiver as U0.x_2
            val state = argument as c0_2
            if (newValue.b == (state.value as U0.x_2).b) {
                if (newValue.c != (state.value as U0.x_2).c) {
                    state.value = newValue
                }
            } else {
                state.value = newValue
            }
            Unit
        }

        // When the delta computed for argument is a number, it is fed to one value and the other
        // is reset to 0f before i(null); a NaN skips all of that, but h(argument) always runs.
        // Kind 21 does the same on a different receiver type.
        13 -> (receiver as O.u_2).run {
            val dragScope = n
            val delta = d().c(argument)

            if (!delta.isNaN()) {
                dragScope.a.j.h(
                    delta
                )
                dragScope.a.k.h(0f)
                i(null)
            }

            h(argument)
            Unit
        }

        // Hands o0_2 for this instance to Wb.K_2.v only when the check against Closed passes, and
        // returns true either way; kind 23 does the same with PartiallyExpanded.
        14 -> (receiver as w0_2).run {
            if (a.d.invoke(x0_2.Closed) as Boolean) {
                Wb.K_2.v(argument as Wb.I_2, null, null, o0_2(this, null), 3)
            }
            true
        }

        // Builds a w0_2 from the captured state and predicate; the secondary constructor supplies
        // Closed as that state.
        15 -> w0_2(receiver as x0_2, argument as Function1<x0_2, Boolean>)
        16 -> {
            (receiver as G1_2).c = argument as a1.b_2
            Unit
        }

        // Does nothing when the target equals the current a; if c or its b is null, the p call is
        // skipped.
        17 -> (argument as O0_2).run {
            val target = receiver as n2_2
            if (target != a) {
                na.G_2.w(b, q2_2(target, 1))
                c?.let {
                    it.b?.p(it, null)
                }
            }
            Unit
        }

        // Copies the resolver components into a new context for the created class descriptor.
        18 -> {
            val javaClass = receiver as cb.k
            val context = javaClass.E
            val components = context.c as bb.a_2
            // The copy takes the parent's components field by field; only this container object is
            // new.
            val copiedComponents = bb.a_2(
                components.a, components.b, components.c, components.d, components.e, components.f,
                components.h, components.i, components.j, components.k, components.l, components.m,
                components.n, components.o, components.p, components.q, components.r, components.s,
                components.t, components.u, components.v, components.w
            )
            // The child context keeps the parent's d and e and swaps in only the copied
            // components.
            val childContext = D1.e_2(copiedComponents, context.d as bb.e_2, context.e as ma.j_2)
            cb.k(childContext, javaClass.k_3(), javaClass.C, argument as Pa.f_2)
        }

        // Yields null when the type alias gives no substitutor.
        19 -> {
            val propertyDescriptor = receiver as Sa.U_2
            // argument has to be both Sa.l_2 and Sa.y_2, since the same object serves as the
            // underlying constructor and as the source of f(), D and s0().
            val underlyingConstructor = argument as Sa.l_2
            val functionDescriptor = argument as Sa.y_2
            val typeAliasConstructor: Sa.y_2 = Sa.U_2(
                propertyDescriptor.Y, propertyDescriptor.Z, underlyingConstructor, propertyDescriptor,
                (underlyingConstructor as E0_2).annotations, functionDescriptor.f(),
                (propertyDescriptor.Z as Sa.q_2).source
            )
            val typeAlias = propertyDescriptor.Z as Db.v_2
            // A null V0() means no substitutor; otherwise one is built from W0().
            val substitutor = if (typeAlias.V0() == null) null else Fb.c0_2.d(typeAlias.W0())
            if (substitutor != null) {
                // The dispatch receiver and every context receiver are substituted before a1
                // completes the descriptor as FINAL; propertyDescriptor.A must be non-null or the
                // !! throws.
                val dispatchReceiver = (functionDescriptor.D as Sa.z_2?)?.g(substitutor)
                val contextReceivers = functionDescriptor.s0().map {
                    (it as Sa.z_2).g(substitutor)
                }
                val typeAliasClass = propertyDescriptor.Z as Sa.f_2
                typeAliasConstructor.a1(
                    null, dispatchReceiver, contextReceivers,
                    typeAliasClass.t(), propertyDescriptor.a0(),
                    propertyDescriptor.A!!, Pa.A_2.FINAL, typeAliasClass.z
                )
                typeAliasConstructor
            } else {
                null
            }
        }

        20 -> {
            ((receiver as D1.e_2).d as (Any?) -> Any?).invoke((argument as T7.a_2).a)
            Unit
        }

        21 -> (receiver as W.z_2).run {
            val dragScope = m
            val delta = d().c(argument)
            if (!delta.isNaN()) {
                dragScope.a.i.h(
                    delta
                )
                dragScope.a.j.h(0f)
                i(null)
            }

            h(argument)
            Unit
        }

        22 -> {
            (receiver as O2_2).d = argument as a1.b_2
            Unit
        }

        23 -> (receiver as O2_2).run {
            if (c.c.invoke(P2_2.PartiallyExpanded) as Boolean) {
                Wb.K_2.v(argument as Wb.I_2, null, null, i2_2(this, null), 3)
            }
            true
        }

        // Removes the one listener from both touch-exploration and accessibility state
        // notifications on the manager.
        24 -> {
            val listener = receiver as L1_2
            (argument as AccessibilityManager).run {
                removeTouchExplorationStateChangeListener(listener)
                removeAccessibilityStateChangeListener(listener)
            }
            Unit
        }

        25 -> {
            T9.v_2.H(receiver as SharingDependency, argument as SytaTroScreenParams)
        }

        26 -> {
            ((receiver as D1.e_2).c as bb.a_2).o.j().i((argument as Za.b_2).a).r()
        }

        // Re-wraps the source when it starts with either b4.r_2 header.
        27 -> {
            // The finally block closes whatever ImageDecoder ends up in decoderRef.d; when none
            // was set, d stays null and nothing is closed.
            val decoderRef = kotlin.jvm.internal.I_2(0)
            val decoder = receiver as b4.z_2
            var inputSource: app.util.B_2 = decoder.a

            // The header check happens only when decoder.c is set, and re-wrapping reads the
            // original source again through k().
            if (decoder.c) {
                val source = inputSource.k()
                if (source.C(0L, b4.r_2.b) || source.C(0L, b4.r_2.a)) {
                    inputSource = app.util.E_2(
                        Fc.b_2.c(b4.q_2(inputSource.k())),
                        app.util.C_2(decoder.b.a, 0),
                        null
                    )
                }
            }

            try {
                ImageDecoder.decodeDrawable(
                    b4.z_2.a(decoder, inputSource), b4.w_2(
                        decoderRef,
                        decoder,
                        argument as kotlin.jvm.internal.E_2
                    )
                )
            } finally {
                (decoderRef.d as ImageDecoder?)?.close()
                // The source closes even when decoding throws; after re-wrapping, it is the
                // wrapped source that gets closed.
                inputSource.close()
            }
        }

        28 -> {
            val context = receiver as D1.e_2
            (context.c as bb.a_2).q.b(
                (context.f as ma.j_2).value as Ya.w_2,
                argument as Qa.h_2
            )
        }

        else -> {
            (argument as c0_2).value = U0.x_2("", 0L, 6)
            (receiver as ActionDispatcher).invoke(InputChangedAction(null))
            Unit
        }
    }
}
