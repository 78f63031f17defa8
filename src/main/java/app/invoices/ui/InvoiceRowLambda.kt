/*
 * Holds three two-argument bodies picked by kind, which each constructor fixes: the scope-and-card
 * constructor sets 0, the Boolean-first one sets 1 and the W.n3_2 one sets 2. Kind 0 takes six
 * refs from the scope, adds tasks to scope.a and passes title, subtitle, details and an optional
 * status to W.C3_2.b. It then adds an optional divider and debug text, and runs callback when
 * scope.b changed during the pass. Kinds 1 and 2 cast the stored fields back to their constructor
 * types and forward them with bit 0 of changedFlags set.
 */
package app.invoices.ui

import com.zenridor.common.stylekit.theme.debugMonospace
import delegate.AnchorConstraintLambda
import delegate.SharedPairLambda
import helpers.RefLambda
import invoices.InvoiceCardState

class InvoiceRowLambda : kotlin.jvm.internal.r_2, Function2<Any?, Any?, Any?> {
    /**
     * Set by the constructor to 0, 1 or 2. Any value other than 0 or 1 takes the W.n3_2 branch of
     * invoke.
     */
    @JvmField val kind: Int
    /**
     * receiver, callback, data and extra change meaning by kind. For 0 they hold the scope,
     * callback, card and composer; for 1 the modifier, onClick, W.F2_2 and B.m_2; for 2 the
     * W.n3_2, B.m_2, W.l3_2 and r0.Y_2. Each branch casts them back to these types, so values
     * stored for another kind fail a cast.
     */
    @JvmField val receiver: Any?
    @JvmField val firstFlag: Boolean
    /**
     * Under kind 0, firstFlag holds isLast, which suppresses the divider when true, and secondFlag
     * holds showDebugInfo, which gates the debug text.
     */
    @JvmField val secondFlag: Boolean
    @JvmField val callback: Any?
    @JvmField val data: Any?
    @JvmField val extra: Any?
    @JvmField val changedFlags: Int

    constructor(
        component: W.n3_2,
        firstFlag: Boolean,
        secondFlag: Boolean,
        source: B.m_2,
        colors: W.l3_2,
        shape: r0.Y_2,
        changedFlags: Int
    ) : super(2) {
        kind = 2
        receiver = component
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        callback = source
        data = colors
        extra = shape
        this.changedFlags = changedFlags
    }

    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = arg0 as Z.m_2
                // (arg1 and 0xb) xor 2 is zero only when those bits read exactly 2: arg1 of 2 or 6
                // passes, while 3 or 10 does not. Only in that case, and with B() true, does P()
                // run instead of the whole row.
                if (((arg1 as Number).toInt() and 0xb xor 2) == 0 && (composer as Z.r_2).B()) {
                    (composer as Z.r_2).P()
                } else {
                    val scope = receiver as f1.q_2
                    // Captured before scope.d() so that the check at the end can see whether
                    // scope.b changed during this pass.
                    val previousHelpersHash = scope.b
                    scope.d()
                    val composerImpl = composer as Z.r_2
                    // Each V(...) below is closed by a later t(false); this outer one closes at
                    // the second of the last two. Conditional blocks keep their own pair inside
                    // the branch, so every path stays balanced.
                    composerImpl.V(2102595094)
                    val refs = scope.c().d as f1.q_2
                    // Six successive refs.b() calls bound in order; reordering them swaps which
                    // value each name holds.
                    val titleRef = refs.b()
                    val subtitleRef = refs.b()
                    val detailsRef = refs.b()
                    val statusRef = refs.b()
                    val dividerRef = refs.b()
                    val debugRef = refs.b()
                    // Barrier next to the details and status texts
                    val barrierElements = arrayOf(detailsRef, statusRef)
                    val barrierMargin = 0f
                    // Read and then incremented so each task added in this pass gets its own id.
                    // If scope.d is 5 here, this task takes 5 and the status chain below, when
                    // present, takes 6.
                    val barrierId = scope.d
                    scope.d = barrierId + 1
                    val tasks = scope.a
                    tasks.add(f1.l_2(barrierId, barrierMargin, barrierElements))
                    // Feeds scope.e the tag 10, then each element's hashCode, then the margin's
                    // raw bits, where floatToIntBits(0f) is 0. The chain below repeats this
                    // pattern with tag 17 and the style's hashCode.
                    scope.e(10)
                    for (index in 0 until 2) {
                        scope.e(barrierElements[index].hashCode())
                    }
                    scope.e(java.lang.Float.floatToIntBits(barrierMargin))
                    val barrier = f1.k(barrierId, 0)
                    val card = data as InvoiceCardState
                    val title = card.title
                    val modifierCompanion = l0.m_2.d
                    composerImpl.V(1037661898)
                    val barrierChanged = composerImpl.g(barrier)
                    var titleConstraints = composerImpl.K()
                    val empty = Z.l_2.a
                    // The value from K() is reused unless g(barrier) returned true or K() gave
                    // back Z.l_2.a; only then is a new AnchorConstraintLambda made and stored with
                    // g0. Later blocks repeat this with their own keys, and `or` there runs every
                    // g call.
                    if (barrierChanged || titleConstraints === empty) {
                        titleConstraints = AnchorConstraintLambda(barrier, 24)
                        composerImpl.g0(titleConstraints)
                    }
                    val titleConstrain = titleConstraints as Function1<*, *>
                    composerImpl.t(false)
                    val titleModifier = f1.q_2.a(modifierCompanion, titleRef, titleConstrain)
                    val titleStyle = W.O1_2.b(composerImpl).h
                    // Unlike the subtitle and details calls, this call passes 2 in two Int slots
                    // and 3120 where they pass 0.
                    W.C3_2.b(title, titleModifier, W.O1_2.a(composerImpl).q, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, titleStyle,
                            composerImpl, 0, 3120, 55288)
                    composerImpl.V(1037679108)
                    val subtitleChanged = composerImpl.g(titleRef) or composerImpl.g(barrier)
                    var subtitleConstraints = composerImpl.K()
                    if (subtitleChanged || subtitleConstraints === empty) {
                        subtitleConstraints = SharedPairLambda(14, titleRef, barrier)
                        composerImpl.g0(subtitleConstraints)
                    }
                    val subtitleConstrain = subtitleConstraints as Function1<*, *>
                    composerImpl.t(false)
                    val subtitleModifier = f1.q_2.a(modifierCompanion, subtitleRef, subtitleConstrain)
                    val subtitleStyle = W.O1_2.b(composerImpl).l
                    val subtitleColor = W.O1_2.a(composerImpl).j
                    W.C3_2.b(card.subtitle, subtitleModifier, subtitleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composerImpl, 0,
                            0, 65528)
                    composerImpl.V(1037694733)
                    // Rebuilt when the 0xe bits of changedFlags equal 4 (0x14 gives 4, 0x16 gives
                    // 6), or when g on the composer stored in extra returns true for statusRef.
                    val detailsChanged = ((0xe and changedFlags) == 4) or (extra as Z.r_2).g(statusRef)
                    var detailsConstraints = composerImpl.K()
                    if (detailsChanged || detailsConstraints === empty) {
                        detailsConstraints = SharedPairLambda(15, card, statusRef)
                        composerImpl.g0(detailsConstraints)
                    }
                    val detailsConstrain = detailsConstraints as Function1<*, *>
                    composerImpl.t(false)
                    val detailsModifier = f1.q_2.a(modifierCompanion, detailsRef, detailsConstrain)
                    val detailsStyle = W.O1_2.b(composerImpl).j
                    val detailsColor = W.O1_2.a(composerImpl).q
                    W.C3_2.b(card.details, detailsModifier, detailsColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, detailsStyle, composerImpl, 0,
                            0, 65528)
                    composerImpl.V(1037705315)
                    val status = card.status
                    // With a null status, neither the status text nor the chain task is added, and
                    // the V(1037705315) group still closes after this block.
                    if (status != null) {
                        composerImpl.V(1037709347)
                        val detailsRefChanged = composerImpl.g(detailsRef)
                        var statusConstraints = composerImpl.K()
                        if (detailsRefChanged || statusConstraints === empty) {
                            statusConstraints = RefLambda(detailsRef, 6)
                            composerImpl.g0(statusConstraints)
                        }
                        val statusConstrain = statusConstraints as Function1<*, *>
                        composerImpl.t(false)
                        val statusModifier = f1.q_2.a(modifierCompanion, statusRef, statusConstrain)
                        val statusStyle = W.O1_2.b(composerImpl).l
                        val statusColor: Long
                        if (card.isStatusError) {
                            composerImpl.V(2104499268)
                            statusColor = W.O1_2.a(composerImpl).w
                            composerImpl.t(false)
                        } else {
                            composerImpl.V(2104575745)
                            statusColor = W.O1_2.a(composerImpl).j
                            composerImpl.t(false)
                        }
                        W.C3_2.b(status, statusModifier, statusColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, statusStyle, composerImpl,
                                0, 0, 65528)
                        // Chain of the details and status texts
                        val chainElements = arrayOf(detailsRef, statusRef)
                        val chainStyle = f1.e_2.c
                        val chainId = scope.d
                        // Rows with a status advance scope.d by two per pass; rows without a
                        // status advance it by one.
                        scope.d = chainId + 1
                        tasks.add(L.w0_2(chainElements, chainId, 1, chainStyle))
                        scope.e(17)
                        for (index in 0 until 2) {
                            scope.e(chainElements[index].hashCode())
                        }
                        scope.e(chainStyle.hashCode())
                    }
                    composerImpl.t(false)
                    composerImpl.V(1037727091)
                    // The divider is added only when firstFlag is false, using the shared DIVIDER
                    // function with dividerRef.
                    if (!firstFlag) {
                        val dividerColor = (composerImpl.m(W.c0_2.a) as W.a0_2).B
                        a.a_2.b(f1.q_2.a(modifierCompanion, dividerRef, HeaderCardSelector.DIVIDER), dividerColor, 0.0f, composerImpl, 0, 2)
                    }
                    composerImpl.t(false)
                    composerImpl.V(1037735744)
                    // Debug text needs both secondFlag and a non-null debugInfo. Its background
                    // passes field w of the color holder and 0.3f to r0.t_2.b.
                    if (this.secondFlag) {
                        val debugInfo = card.debugInfo
                        if (debugInfo != null) {
                            val debugStyle = (composerImpl.m(W.H3_2.a) as W.G3_2).debugMonospace()
                            W.C3_2.b(debugInfo,
                                    androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.a_2.b(f1.q_2.a(modifierCompanion,
                                    debugRef, HeaderCardSelector.DEBUG_INFO), r0.t_2.b(0.3f, (composerImpl.m(W.c0_2.a) as W.a0_2).w), r0.S.a), 2f), 0L, 0L, null,
                                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, debugStyle, composerImpl, 0, 0, 65532)
                        }
                    }
                    composerImpl.t(false)
                    composerImpl.t(false)
                    if (scope.b != previousHelpersHash) {
                        (callback as Function0<*>).invoke()
                    }
                }
                return Unit
            }
            1 -> {
                val composer = arg0 as Z.m_2
                (arg1 as Number).toInt()
                // Forwards to W.G2_2.a. Bit 0 of changedFlags is set, so 0x10 goes to Z.s_2.W as
                // 0x11; arg1 is cast but not used.
                val updatedFlags = Z.s_2.W(changedFlags or 1)
                val modifier = receiver as l0.p_2
                val secondFlag = this.secondFlag
                W.G2_2.a(firstFlag, callback as Function0<*>, modifier, secondFlag, data as W.F2_2, extra as B.m_2, composer, updatedFlags)
                return Unit
            }
            else -> {
                val composer = arg0 as Z.m_2
                (arg1 as Number).toInt()
                val updatedFlags = Z.s_2.W(changedFlags or 1)
                val secondFlag = this.secondFlag
                // Same forwarding rule: calls a on the stored W.n3_2 with the other stored values
                // in constructor order.
                val source = callback as B.m_2
                (receiver as W.n3_2).a(firstFlag, secondFlag, source, data as W.l3_2, extra as r0.Y_2, composer, updatedFlags)
                return Unit
            }
        }
    }

    /**
     * The composer given here is stored in extra and is the one queried for statusRef. It is a
     * separate parameter from the arg0 composer passed to invoke.
     */
    constructor(
        scope: f1.q_2,
        onHelpersChanged: Function0<*>,
        card: InvoiceCardState,
        changedFlags: Int,
        composer: Z.m_2,
        isLast: Boolean,
        showDebugInfo: Boolean
    ) : super(2) {
        kind = 0
        receiver = scope
        callback = onHelpersChanged
        data = card
        this.changedFlags = changedFlags
        extra = composer
        firstFlag = isLast
        secondFlag = showDebugInfo
    }

    constructor(
        firstFlag: Boolean,
        onClick: Function0<*>,
        modifier: l0.p_2,
        secondFlag: Boolean,
        colors: W.F2_2,
        source: B.m_2,
        changedFlags: Int
    ) : super(2) {
        kind = 1
        this.firstFlag = firstFlag
        callback = onClick
        receiver = modifier
        this.secondFlag = secondFlag
        data = colors
        extra = source
        this.changedFlags = changedFlags
    }
}
