/*
 * Holds one card's arguments. When invoked with a composer object and an Int, it forwards them all
 * to InvoiceCard; the Int is cast but not used.
 */
package app.invoices.ui

import actions.InvoicesScreenActions
import card.InvoiceCard
import invoices.InvoiceCardState

class InvoiceItemWrapper(
    @JvmField val card: InvoiceCardState,
    @JvmField val modifier: l0.p_2,
    @JvmField val firstFlag: Boolean,
    @JvmField val secondFlag: Boolean,
    @JvmField val thirdFlag: Boolean,
    @JvmField val actions: InvoicesScreenActions,
    @JvmField val changedFlags: Int,
) : kotlin.jvm.internal.r_2(2), Function2<Any?, Any?, Any?> {

    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as Z.m_2
        (arg1 as Number).toInt()
        // Bit 0 is forced on: changedFlags 0x30 is passed to Z.s_2.W as 0x31, and 0x31 stays 0x31.
        val updatedFlags = Z.s_2.W(changedFlags or 1)
        val firstFlag = this.firstFlag
        val secondFlag = this.secondFlag
        InvoiceCard(card, modifier, firstFlag, secondFlag, thirdFlag, actions, composer, updatedFlags)
        return Unit
    }
}
