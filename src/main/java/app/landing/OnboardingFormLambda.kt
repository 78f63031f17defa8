/*
 * Packs seven behaviours into one two-argument function object: five composable bodies and two
 * three-column grid slot calculators. The composable bodies are an e-mail field, a business
 * name-and-logo header, a wrapper around s_2.a, a column holding a labelled box, and a numeric
 * amount field. The constructor's variant picks the branch, and first, second and third carry that
 * branch's inputs, so their expected types change with variant. The composable branches take a
 * composer and a change-bits integer and skip their work when those bits allow; otherwise they
 * build their callbacks once and reuse them from the composer until the ActionDispatcher or
 * reference they capture changes. The grid branches take density and constraints, split the usable
 * width into three cells and return each cell's size with its arranged position.
 */
package app.landing

import C.C_2
import C.m0_2
import C.u_2

import E.v_2

import E0.g0_2

import G.y_2

import G0.j_2

import H0.M_2

import L.h0_2

import O.G_2
import O.Q

import W.C3_2
import W.G3_2
import W.H3_2
import W.I2_2
import W.J2_2
import W.P1_2
import W.a0_2
import W.c0_2
import W.v0_2

import Z.F0_2
import Z.l_2
import Z.s_2

import amount.AmountFormState

import app.settings.BusinessSummaryState
import app.settings.ConstraintLambda
import business.LogoConstraintLambda

import com.zenridor.common.stylekit.controls.input.Input
import com.zenridor.common.stylekit.controls.input.NumberInput
import com.zenridor.common.stylekit.controls.input.NumberTextInputState
import com.zenridor.common.stylekit.controls.input.TextInputCallbacks
import com.zenridor.common.stylekit.controls.input.TextInputState
import com.zenridor.common.utils.redux.ActionDispatcher

import f1.n_2
import f1.q_2

import groups.ComposeGroups

import java.util.Locale

import kotlin.jvm.internal.Lambda

import l0.m_2

import r0.S
import r0.t_2

import v3.B_2

/**
 * Several composable contents and grid slot calculators sharing one class; [variant] selects the one [invoke] runs.
 */
class OnboardingFormLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val variant: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * first, second and third are cast to the types the chosen branch expects, so an instance
     * built with inputs of other types fails with ClassCastException at that cast. Branches 1 and
     * 2 return a grid result built from their sizes and positions; every other branch returns
     * Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Identity marker: when composerImpl.K() returns this same object, nothing is stored yet
        // in that slot, so a callback must be created rather than reused.
        val empty = l_2.a
        // Every modifier chain built in the branches below starts from this one value.
        val modifier = m_2.d
        // Any variant outside 0 to 5, including negative values, reaches the else branch, the
        // amount input.
        return when (variant) {
            0 -> {
                val composer = p1 as Z.m_2
                // Skip when the arguments are unchanged and the composer allows skipping.
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as Z.r_2).B()) {
                    (composer as Z.r_2).P()
                } else {
                    val emailSubscriptionValidationScreenState = first as EmailSubscriptionValidationScreenState
                    // The error flag is true whenever emailError is non-null, whatever its
                    // content; the field shows the state's email under the E-mail label.
                    val textInputState = TextInputState(
                        "E-mail",
                        emailSubscriptionValidationScreenState.email,
                        emailSubscriptionValidationScreenState.emailError != null
                    )
                    // The field's enabled flag is the inverse of showProgress.
                    val enabled = !emailSubscriptionValidationScreenState.showProgress
                    val composerImpl = composer as Z.r_2
                    // The V call here and the t(false) below bracket the cached callback. A
                    // ValueActionDispatcher built with 0 is created and stored with g0 only on the
                    // first run, or when g reports a different dispatcher. Otherwise the stored
                    // object is reused, so Input receives the same callback instance across runs.
                    composerImpl.V(-902868952)
                    val actionDispatcher = second as ActionDispatcher
                    val dispatcherChanged = composerImpl.g(actionDispatcher)
                    var onValueChange = composerImpl.K()
                    if (dispatcherChanged || onValueChange === empty) {
                        onValueChange = ValueActionDispatcher(actionDispatcher, 0)
                        composerImpl.g0(onValueChange)
                    }
                    composerImpl.t(false)
                    // third supplies the p0.m_2 that androidx.compose.ui.focus.a_2.a combines with
                    // the base modifier; the string passed to M_2.m is attached to a separate copy
                    // of the base modifier.
                    Input(
                        textInputState,
                        TextInputCallbacks(onValueChange as Function1<Any?, Unit>),
                        androidx.compose.ui.focus.a_2.a(modifier, third as p0.m_2),
                        null,
                        enabled,
                        h0_2(false, 2, 1, 7, 16),
                        null,
                        true,
                        null,
                        null,
                        null,
                        M_2.m(modifier, "onboardingBusinessNameInput"),
                        composerImpl,
                        12582912,
                        48,
                        1864
                    )
                }
                Unit
            }
            // Slot calculator for a three-column grid. Padding and the two inter-cell gaps are
            // removed from the width, and the rest is split into three near-equal cells. Those
            // cells are then placed by the arrangement taken from third.
            1 -> {
                val density = p1 as a1.b_2
                val constraints = (p2 as a1.a_2).a
                // The width arithmetic below needs a finite value, so an Int.MAX_VALUE width is
                // rejected with a message naming the grid.
                if (a1.a_2.h(constraints) == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                }
                // Both padding lookups and the arrange call use Ltr, whatever the surrounding
                // layout direction.
                val layoutDirection = a1.l_2.Ltr
                val contentPadding = first as m0_2
                val startPadding = androidx.compose.foundation.layout.d_2.c(contentPadding, layoutDirection)
                // Start and end padding from first are summed and passed through density.e0 before
                // being taken off the width.
                val horizontalPadding = androidx.compose.foundation.layout.d_2.b(contentPadding, layoutDirection) + startPadding
                val availableWidth = a1.a_2.h(constraints) - density.e0(horizontalPadding)
                val arrangement = third as C.h_2
                val spacing = density.e0(arrangement.getSpacing_D9Ej5fM())
                // Three cells have two gaps between them, so two spacings are removed before the
                // split.
                val cellsWidth = availableWidth - 2 * spacing
                val cellWidth = cellsWidth / 3
                // Example: availableWidth 302 and spacing 8 give cellsWidth 286, cellWidth 95 and
                // remainder 1, so the sizes become [96, 95, 95], which add back to 286. The first
                // remainder cells take one extra unit each, so integer division loses no width.
                val remainder = cellsWidth % 3
                val sizeList = ArrayList<Int>(3)
                for (index in 0 until 3) {
                    sizeList.add((if (index < remainder) 1 else 0) + cellWidth)
                }
                val sizes = sizeList.toIntArray()
                val positions = IntArray(sizes.size)
                // arrange writes each cell's offset into positions in place, using availableWidth,
                // which still includes the gaps; positions must have the same length as sizes.
                arrangement.arrange(density, availableWidth, sizes, layoutDirection, positions)
                // The result takes sizes first and positions second.
                v_2(sizes, positions)
            }
            // Same width split as variant 1, with the same worked numbers, but for the staggered
            // grid. It differs only in its error message, its loop form and the argument order of
            // its result.
            2 -> {
                val density = p1 as a1.b_2
                val constraints = (p2 as a1.a_2).a
                if (a1.a_2.h(constraints) == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalStaggeredGrid's width should be bound by parent.")
                }
                val layoutDirection = a1.l_2.Ltr
                val contentPadding = first as m0_2
                val startPadding = androidx.compose.foundation.layout.d_2.c(contentPadding, layoutDirection)
                val horizontalPadding = androidx.compose.foundation.layout.d_2.b(contentPadding, layoutDirection) + startPadding
                val availableWidth = a1.a_2.h(constraints) - density.e0(horizontalPadding)
                val arrangement = third as C.h_2
                val spacing = density.e0(arrangement.getSpacing_D9Ej5fM())
                val cellsWidth = availableWidth - 2 * spacing
                val cellWidth = cellsWidth / 3
                val remainder = cellsWidth % 3
                val sizes = IntArray(3)
                var index = 0
                do {
                    sizes[index] = (if (index < remainder) 1 else 0) + cellWidth
                    index++
                } while (index < 3)
                val positions = IntArray(3)
                arrangement.arrange(density, availableWidth, sizes, layoutDirection, positions)
                // Unlike variant 1, positions come first and sizes second here.
                y_2(positions, sizes)
            }
            // Business header. A name text and a logo box are each tied to a reference taken from
            // the layout scope held in first. The logo box shows either the image at logoUrl or
            // the name's initial.
            3 -> {
                val composer = p1 as Z.m_2
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as Z.r_2).B()) {
                    (composer as Z.r_2).P()
                } else {
                    val layoutScope = first as q_2
                    // layoutScope.b is read before d() and compared again at the end; only a
                    // changed value makes this branch invoke second as a Function0.
                    val previousHelpersHash = layoutScope.b
                    layoutScope.d()
                    val composerImpl = composer as Z.r_2
                    composerImpl.V(-1919624504)
                    val references = layoutScope.c().d as q_2
                    // The same references object yields nameRef first and logoRef second on each
                    // run.
                    val nameRef = references.b()
                    val logoRef = references.b()
                    val businessSummaryState = third as BusinessSummaryState?
                    val name = if (businessSummaryState != null) businessSummaryState.name else null
                    // A null state or a null name still renders the text, as an empty string.
                    val nameText = name ?: ""
                    val typographyLocal = H3_2.a
                    val nameStyle = (composerImpl.m(typographyLocal) as G3_2).g
                    val colorSchemeLocal = c0_2.a
                    val nameColor = (composerImpl.m(colorSchemeLocal) as a0_2).q
                    // The name's constraint lambda captures logoRef, so it is rebuilt and stored
                    // again only when g reports a different logoRef, or on the first run.
                    composerImpl.V(-2001576634)
                    val logoRefChanged = composerImpl.g(logoRef)
                    var constrainName = composerImpl.K()
                    if (logoRefChanged || constrainName === empty) {
                        constrainName = ConstraintLambda(logoRef, 0)
                        composerImpl.g0(constrainName)
                    }
                    composerImpl.t(false)
                    C3_2.b(
                        nameText, q_2.a(modifier, nameRef, constrainName as Function1<Any?, Unit>), nameColor, 0L,
                        null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, nameStyle, composerImpl, 0, 3120, 55288
                    )
                    val logoShape = (composerImpl.m(J2_2.a) as I2_2).b
                    val logoModifier = q_2.a(
                        androidx.compose.foundation.a_2.b(
                            B_2.a(
                                n_2.P(androidx.compose.foundation.layout.e_2.k(modifier, 48), logoShape),
                                1,
                                (composerImpl.m(colorSchemeLocal) as a0_2).A,
                                logoShape
                            ),
                            (composerImpl.m(colorSchemeLocal) as a0_2).p,
                            S.a
                        ),
                        logoRef,
                        LogoConstraintLambda.INSTANCE
                    )
                    // A box node is built around logoModifier, and its content picks between the
                    // image and the initial.
                    composerImpl.V(733328855)
                    val boxMeasurePolicy = u_2.c(l0.b_2.d, false, composerImpl)
                    composerImpl.V(-1323940314)
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.p()
                    val nodeFactory = j_2.b
                    val materializer = g0_2.h(logoModifier)
                    if (composerImpl.a !is Z.d_2) {
                        s_2.I()
                    }
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.o(nodeFactory)
                    } else {
                        composerImpl.j0()
                    }
                    s_2.U(composerImpl, boxMeasurePolicy, j_2.f)
                    s_2.U(composerImpl, localMap, j_2.e)
                    val setCompositeKeyHash = j_2.i
                    if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                        ComposeGroups.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    ComposeGroups.startContent(0, materializer, F0_2(composerImpl), composerImpl, 2058660585)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val logoUrl = if (businessSummaryState != null) businessSummaryState.logoUrl else null
                    val alignment = l0.b_2.w
                    // Only a null logoUrl, whether from a null state or a null field, falls back
                    // to the initial.
                    if (logoUrl != null) {
                        composerImpl.V(-2117435451)
                        y4.d_2.a(
                            logoUrl, null, boxScope.a(modifier, alignment), null, null, 0.0f,
                            null, null, null, null, composerImpl, 48, 1016
                        )
                        composerImpl.t(false)
                    } else {
                        composerImpl.V(-2117211755)
                        // Without a logo, the upper-cased first letter of the name is shown.
                        val initial = businessSummaryState?.name?.getOrNull(0)?.toString()?.uppercase(Locale.ROOT)
                        // Example: the name "acme" gives "A"; an empty name or a null state gives
                        // no character, so empty text is shown.
                        val initialText = initial ?: ""
                        val initialStyle = (composerImpl.m(typographyLocal) as G3_2).h
                        val initialColor = (composerImpl.m(colorSchemeLocal) as a0_2).q
                        C3_2.b(
                            initialText, boxScope.a(modifier, alignment), initialColor, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, initialStyle, composerImpl, 0, 0, 65528
                        )
                        composerImpl.t(false)
                    }
                    // This closes the box node that was opened with V(733328855); the following
                    // t(false) pairs with V(-1919624504).
                    ComposeGroups.endGroups(composerImpl, false, true, false, false)
                    composerImpl.t(false)
                    // The callback in second runs after the content is emitted, and only when
                    // layoutScope.b moved during this pass.
                    if (layoutScope.b != previousHelpersHash) {
                        (second as Function0<*>).invoke()
                    }
                }
                Unit
            }
            // Wrapper. A value is read through getValue() on first on every run, converted via
            // t_2.d and Q.a.a, and passed to s_2.a with a content lambda under key -1699085201.
            // That lambda wraps the padding from second and the content from third in G_2 with 1.
            4 -> {
                val composer = p1 as Z.m_2
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as Z.r_2).B()) {
                    (composer as Z.r_2).P()
                } else {
                    val providedColor = Q.a.a(t_2.d(((first as Z.c0_2).getValue() as t_2).a))
                    val contentPadding = second as m0_2
                    val content = third as za.n_2
                    s_2.a(providedColor, h0.f_2.b(composer, -1699085201, G_2(contentPadding, content, 1)), composer, 48)
                }
                Unit
            }
            5 -> {
                val composer = p1 as Z.m_2
                // This branch tests only the low two bits, unlike the 0xb mask used elsewhere. For
                // p2 = 10, the mask 3 gives 2, so skipping is possible, while 0xb gives 10, so the
                // body would run.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as Z.r_2).B()) {
                    (composer as Z.r_2).P()
                } else {
                    val verticalArrangement = C.m_2.g
                    val composerImpl = composer as Z.r_2
                    composerImpl.V(-483455358)
                    val columnMeasurePolicy = C_2.a(verticalArrangement, l0.b_2.G, composerImpl)
                    composerImpl.V(-1323940314)
                    val columnKeyHash = composerImpl.P
                    val columnLocalMap = composerImpl.p()
                    val nodeFactory = j_2.b
                    val columnMaterializer = g0_2.h(modifier)
                    // The applier check is computed once and reused for both the column node and
                    // the box node inside it.
                    val validApplier = composerImpl.a is Z.d_2
                    if (!validApplier) {
                        s_2.I()
                    }
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.o(nodeFactory)
                    } else {
                        composerImpl.j0()
                    }
                    val setMeasurePolicy = j_2.f
                    s_2.U(composerImpl, columnMeasurePolicy, setMeasurePolicy)
                    val setLocalMap = j_2.e
                    s_2.U(composerImpl, columnLocalMap, setLocalMap)
                    val setCompositeKeyHash = j_2.i
                    if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                        ComposeGroups.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
                    }
                    ComposeGroups.startContent(0, columnMaterializer, F0_2(composerImpl), composerImpl, 2058660585)
                    val columnScope = C.E_2.a
                    (first as za.n_2).invoke(columnScope, composerImpl, 6)
                    val boxModifier = androidx.compose.foundation.layout.d_2.d(columnScope.a(modifier, l0.b_2.I), v0_2.a)
                    composerImpl.V(733328855)
                    val boxMeasurePolicy = u_2.c(l0.b_2.d, false, composerImpl)
                    composerImpl.V(-1323940314)
                    val boxKeyHash = composerImpl.P
                    val boxLocalMap = composerImpl.p()
                    val boxMaterializer = g0_2.h(boxModifier)
                    if (!validApplier) {
                        s_2.I()
                    }
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.o(nodeFactory)
                    } else {
                        composerImpl.j0()
                    }
                    s_2.U(composerImpl, boxMeasurePolicy, setMeasurePolicy)
                    s_2.U(composerImpl, boxLocalMap, setLocalMap)
                    if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                        ComposeGroups.updateCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
                    }
                    ComposeGroups.startContent(0, boxMaterializer, F0_2(composerImpl), composerImpl, 2058660585)
                    val size = Y.f_2.a
                    val contentColor = c0_2.e(composerImpl, 26)
                    val textStyle = H3_2.a(composerImpl.m(H3_2.a) as G3_2, 10)
                    val content = third as h0.a_2
                    val label = second as Function2<Any?, Any?, Unit>
                    // label from second and content from third are both captured by W.c_2 with 4,
                    // wrapped under key 1174914401, and rendered through P1_2.e with the colour
                    // and text style obtained just above.
                    P1_2.e(contentColor, textStyle, h0.f_2.b(composerImpl, 1174914401, W.c_2(label, content, 4)), composerImpl, 384)
                    // Two closings mirror the two nodes opened above: the first closes the box and
                    // the second closes the column.
                    ComposeGroups.endGroups(composerImpl, false, true, false, false)
                    ComposeGroups.endGroups(composerImpl, false, true, false, false)
                }
                Unit
            }
            else -> {
                // Amount field. The NumberInput is built from the form state in first and given
                // two dispatcher callbacks from second plus a focus reference from third.
                val composer = p1 as Z.m_2
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as Z.r_2).B()) {
                    (composer as Z.r_2).P()
                } else {
                    val amountFormState = first as AmountFormState
                    val text = amountFormState.text
                    val amount = amountFormState.amount
                    // Only the state's text and amount are carried over; the remaining arguments
                    // are fixed at null, false and false.
                    val numberTextInputState = NumberTextInputState(text, amount, null, false, false)
                    val keyboardOptions = h0_2(false, 0, 9, 7, 17)
                    val composerImpl = composer as Z.r_2
                    // The first cached slot holds the keyboard-action callback, a
                    // ValueActionDispatcher built with 18, which L.g0_2 wraps into keyboard
                    // actions.
                    composerImpl.V(426282382)
                    val actionDispatcher = second as ActionDispatcher
                    val dispatcherChanged = composerImpl.g(actionDispatcher)
                    var onDone = composerImpl.K()
                    if (dispatcherChanged || onDone === empty) {
                        onDone = ValueActionDispatcher(actionDispatcher, 18)
                        composerImpl.g0(onDone)
                    }
                    composerImpl.t(false)
                    val keyboardActions = L.g0_2(onDone as Function1<Any?, Unit>, null, null, 62)
                    val focusModifier = androidx.compose.ui.focus.a_2.a(modifier, third as p0.m_2)
                    // The second slot, under its own V key, holds the value-change callback built
                    // with 19. Both depend only on the dispatcher, so a new dispatcher rebuilds
                    // both, while an unchanged one reuses both.
                    composerImpl.V(426271480)
                    val dispatcherChangedAgain = composerImpl.g(actionDispatcher)
                    var onValueChange = composerImpl.K()
                    if (dispatcherChangedAgain || onValueChange === empty) {
                        onValueChange = ValueActionDispatcher(actionDispatcher, 19)
                        composerImpl.g0(onValueChange)
                    }
                    composerImpl.t(false)
                    NumberInput(
                        numberTextInputState,
                        onValueChange as Function1<Any?, Unit>,
                        focusModifier,
                        keyboardOptions,
                        keyboardActions,
                        true,
                        null,
                        null,
                        composerImpl,
                        196608,
                        192
                    )
                }
                Unit
            }
        }
    }
}
