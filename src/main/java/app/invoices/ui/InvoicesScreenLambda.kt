/*
 * Holds three two-argument bodies for the invoices screen, picked by kind, which each constructor
 * fixes. Kind 0 takes six refs from the scope and passes chat and settings AppbarButtons, the
 * title, two InvoiceTab calls and a TabIndicator, each with its ref and a shared or cached
 * function. Kind 1 passes the state and two flows to InvoiceList and adds the create-invoice
 * FabButton. Both compare scope.b before and after and run callback on a change, while kind 2 only
 * forwards its stored arguments to v3.n_2.b.
 */
package app.invoices.ui

import actions.InvoicesScreenActions
import chips.RefPairLambda
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.AppbarButton
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.stylekit.controls.FabButton
import invoices.InvoicesScreenState

class InvoicesScreenLambda : kotlin.jvm.internal.r_2, Function2<Any?, Any?, Any?> {
    @JvmField val kind: Int
    /**
     * Field meaning depends on kind. For 0 and 1, receiver is the scope and callback runs on a
     * scope.b change. For 2, receiver is the x.n0_2, callback the modifier, screenState the
     * transitionSpec and actions the alignment.
     */
    @JvmField val receiver: Any?
    @JvmField val callback: Any?
    @JvmField val screenState: Any?
    @JvmField val actions: Any?
    @JvmField val number: Int
    /**
     * firstExtra and secondExtra hold the coroutine scope and pager state for kind 0, the two
     * flows for kind 1, and contentKey and content for kind 2. number holds selectedPage for kind
     * 0 but changedFlags otherwise.
     */
    @JvmField val firstExtra: Any?
    @JvmField val secondExtra: Any?

    constructor(
        scope: f1.q_2,
        onHelpersChanged: Function0<*>,
        state: InvoicesScreenState,
        actions: InvoicesScreenActions,
        selectedPage: Int,
        coroutineScope: bc.e_2,
        pagerState: H.M_2
    ) : super(2) {
        // selectedPage lands in number, which is read as the tab index and as the indicator key.
        kind = 0
        receiver = scope
        callback = onHelpersChanged
        screenState = state
        this.actions = actions
        number = selectedPage
        firstExtra = coroutineScope
        secondExtra = pagerState
    }

    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val composer = arg0 as Z.m_2
                // Same gate as the row content: when (arg1 and 0xb) == 2, as for 2 or 6, and B()
                // is true, only P() runs.
                if (((arg1 as Number).toInt() and 0xb xor 2) == 0 && (composer as Z.r_2).B()) {
                    (composer as Z.r_2).P()
                } else {
                    val scope = receiver as f1.q_2
                    // Captured before scope.d() so that the final check can detect a change to
                    // scope.b made during this pass.
                    val previousHelpersHash = scope.b
                    scope.d()
                    val composerImpl = composer as Z.r_2
                    // Closed by the t(false) just before the scope.b check; each inner V/t pair
                    // wraps one cached lambda.
                    composerImpl.V(1836359386)
                    val refs = scope.c().d as f1.q_2
                    // Six successive refs.b() calls bound in order; reordering them swaps which
                    // element each ref goes to.
                    val chatRef = refs.b()
                    val settingsRef = refs.b()
                    val titleRef = refs.b()
                    val unpaidTabRef = refs.b()
                    val paidTabRef = refs.b()
                    val indicatorRef = refs.b()
                    val screenActions = this.actions as InvoicesScreenActions
                    // hasUnreadMessages picks the unread chat drawable over the plain bubble.
                    // onChat and onSettings are cast unchecked to Function0<Unit>.
                    val chatButton = AppbarState.Button(U3.e_2.L(composerImpl,
                            if ((screenState as InvoicesScreenState).hasUnreadMessages) R.drawable.ic_mark_chat_unread_24dp
                            else R.drawable.ic_chat_bubble_24dp),
                            kd.e_2.H(composerImpl, R.string.chat),
                            onClick = screenActions.onChat as Function0<Unit>)
                    val modifierCompanion = l0.m_2.d
                    // The InvoiceConstraints instances are passed directly without caching, since
                    // that class declares only a kind field.
                    AppbarButton(chatButton, f1.q_2.a(modifierCompanion, chatRef, InvoiceConstraints.CHAT_BUTTON), composerImpl, 0, 0)
                    AppbarButton(AppbarState.Button(U3.e_2.L(composerImpl,
                            R.drawable.ic_settings_24dp),
                            kd.e_2.H(composerImpl, R.string.settings), onClick = screenActions.onSettings as Function0<Unit>),
                            f1.q_2.a(modifierCompanion, settingsRef, InvoiceConstraints.SETTINGS_BUTTON), composerImpl, 0, 0)
                    val title = kd.e_2.H(composerImpl, R.string.invoices_title)
                    val titleStyle = O0.D_2.a((composerImpl.m(W.H3_2.a) as W.G3_2).e, 0L, 0L, T0.k.C, null, 0L, null, 0, 0L, null, null,
                            16777211)
                    val titleColor = (composerImpl.m(W.c0_2.a) as W.a0_2).q
                    composerImpl.V(1721852986)
                    val settingsChanged = composerImpl.g(settingsRef)
                    var titleConstraints = composerImpl.K()
                    val empty = Z.l_2.a
                    // Rebuilt only when g(settingsRef) returns true or K() gave back Z.l_2.a;
                    // otherwise the stored SingleRefConstraints is reused.
                    if (settingsChanged || titleConstraints === empty) {
                        titleConstraints = SingleRefConstraints(settingsRef, 0)
                        composerImpl.g0(titleConstraints)
                    }
                    val titleConstrain = titleConstraints as Function1<*, *>
                    composerImpl.t(false)
                    W.C3_2.b(title, f1.q_2.a(modifierCompanion, titleRef, titleConstrain), titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, titleStyle, composerImpl, 0, 0, 65528)
                    composerImpl.V(1721864503)
                    // Each tab's lambda keys on titleRef and the other tab's ref, and `or` runs
                    // both g calls.
                    val unpaidChanged = composerImpl.g(titleRef) or composerImpl.g(paidTabRef)
                    var unpaidConstraints = composerImpl.K()
                    if (unpaidChanged || unpaidConstraints === empty) {
                        unpaidConstraints = RefPairLambda(1, titleRef, paidTabRef)
                        composerImpl.g0(unpaidConstraints)
                    }
                    val unpaidConstrain = unpaidConstraints as Function1<*, *>
                    composerImpl.t(false)
                    val unpaidModifier = f1.q_2.a(modifierCompanion, unpaidTabRef, unpaidConstrain)
                    val selectedPage = this.number
                    // selectedPage 0 selects the unpaid tab and 1 selects the paid one; any other
                    // value, such as 2, leaves both unselected.
                    val unpaidSelected = selectedPage == 0
                    val unpaidLabel = kd.e_2.H(composerImpl, R.string.invoices_title_unpaid)
                    val coroutineScope = firstExtra as bc.e_2
                    val pagerState = secondExtra as H.M_2
                    // A new PageSelectLambda with target page 0 is built on each pass, unlike the
                    // cached constraint lambdas; the paid tab gets page 1.
                    InvoiceTab(PageSelectLambda(coroutineScope, pagerState, 0), unpaidLabel, unpaidSelected, unpaidModifier, composerImpl, 0)
                    composerImpl.V(1721884437)
                    val paidChanged = composerImpl.g(titleRef) or composerImpl.g(unpaidTabRef)
                    var paidConstraints = composerImpl.K()
                    if (paidChanged || paidConstraints === empty) {
                        paidConstraints = RefPairLambda(2, titleRef, unpaidTabRef)
                        composerImpl.g0(paidConstraints)
                    }
                    val paidConstrain = paidConstraints as Function1<*, *>
                    composerImpl.t(false)
                    val paidModifier = f1.q_2.a(modifierCompanion, paidTabRef, paidConstrain)
                    val paidSelected = selectedPage == 1
                    val paidLabel = kd.e_2.H(composerImpl, R.string.invoices_title_paid)
                    InvoiceTab(PageSelectLambda(coroutineScope, pagerState, 1), paidLabel, paidSelected, paidModifier, composerImpl, 0)
                    composerImpl.V(1721901567)
                    // Also keyed on selectedPage through e, so a page change can rebuild the
                    // indicator lambda even when neither tab ref changes.
                    val indicatorChanged = composerImpl.e(selectedPage) or composerImpl.g(unpaidTabRef) or composerImpl.g(paidTabRef)
                    var indicatorConstraints = composerImpl.K()
                    if (indicatorChanged || indicatorConstraints === empty) {
                        indicatorConstraints = IndicatorConstraints(selectedPage, unpaidTabRef, paidTabRef)
                        composerImpl.g0(indicatorConstraints)
                    }
                    val indicatorConstrain = indicatorConstraints as Function1<*, *>
                    composerImpl.t(false)
                    TabIndicator(f1.q_2.a(modifierCompanion, indicatorRef, indicatorConstrain), composerImpl, 0)
                    composerImpl.t(false)
                    // callback runs at most once per pass, and only when scope.b differs from the
                    // value captured at the start.
                    if (scope.b != previousHelpersHash) {
                        (this.callback as Function0<*>).invoke()
                    }
                }
                return Unit
            }
            1 -> {
                val composer = arg0 as Z.m_2
                if (((arg1 as Number).toInt() and 0xb xor 2) == 0 && (composer as Z.r_2).B()) {
                    (composer as Z.r_2).P()
                } else {
                    val scope = receiver as f1.q_2
                    val previousHelpersHash = scope.b
                    scope.d()
                    val composerImpl = composer as Z.r_2
                    composerImpl.V(734671273)
                    // Here number holds changedFlags, not a page.
                    val changedFlags = this.number
                    val firstFlow = firstExtra as Zb.O0_2
                    val secondFlow = secondExtra as Zb.O0_2
                    // Keeps the 0xe and 0x1c00 bits of changedFlags, drops the rest and adds
                    // 0x240: 0x0406 gives 0x6 or 0x240 or 0x400 = 0x646.
                    InvoiceList(screenState as InvoicesScreenState, firstFlow, secondFlow, this.actions as InvoicesScreenActions, null, composerImpl,
                            (changedFlags and 0xe) or 0x240 or (changedFlags and 0x1c00))
                    val onCreateInvoice = (this.actions as InvoicesScreenActions).onCreateInvoice as Function0<Unit>
                    // Its ref comes from scope.b() on the scope itself, not from the six refs
                    // taken in kind 0. The modifier built with FAB then goes, with the string
                    // create_invoice, to H0.M_2.m.
                    FabButton(kd.e_2.H(composerImpl, R.string.invoices_create_invoice),
                            H0.M_2.m(f1.q_2.a(l0.m_2.d, scope.b(), InvoiceConstraints.FAB), "create_invoice"), null, false, null, onCreateInvoice,
                            composerImpl, 0, 28)
                    composerImpl.t(false)
                    if (scope.b != previousHelpersHash) {
                        (this.callback as Function0<*>).invoke()
                    }
                }
                return Unit
            }
            else -> {
                val composer = arg0 as Z.m_2
                (arg1 as Number).toInt()
                // Forwards the stored values to v3.n_2.b in constructor order, plus the composer,
                // with bit 0 of number set: 0x6 goes to Z.s_2.W as 0x7.
                val updatedFlags = Z.s_2.W(this.number or 1)
                val alignment = this.actions as l0.g_2
                val content = secondExtra as h0.a_2
                v3.n_2.b(receiver as x.n0_2, this.callback as l0.p_2, screenState as Function1<*, *>, alignment, firstExtra as Function1<*, *>, content, composer, updatedFlags)
                return Unit
            }
        }
    }

    /**
     * changedFlags is stored in number, which the kind 1 branch masks before calling InvoiceList.
     */
    constructor(
        scope: f1.q_2,
        onHelpersChanged: Function0<*>,
        state: InvoicesScreenState,
        firstFlow: Zb.O0_2,
        secondFlow: Zb.O0_2,
        actions: InvoicesScreenActions,
        changedFlags: Int
    ) : super(2) {
        kind = 1
        receiver = scope
        callback = onHelpersChanged
        screenState = state
        firstExtra = firstFlow
        secondExtra = secondFlow
        this.actions = actions
        number = changedFlags
    }

    /**
     * Stores unrelated types in the screen-named fields; the casts in the else branch match only
     * what this constructor stores.
     */
    constructor(
        transition: x.n0_2,
        modifier: l0.p_2,
        transitionSpec: Function1<*, *>,
        alignment: l0.g_2,
        contentKey: Function1<*, *>,
        content: h0.a_2,
        changedFlags: Int
    ) : super(2) {
        kind = 2
        receiver = transition
        callback = modifier
        screenState = transitionSpec
        actions = alignment
        firstExtra = contentKey
        secondExtra = content
        number = changedFlags
    }
}
