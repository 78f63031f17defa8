/*
 * Captures the arguments of one PaymentInfoRow call, so invoking it with a Composer calls
 * PaymentInfoRow again with the same values.
 */
package app.invoice.payments

import kotlin.jvm.internal.Lambda
import runtime.Composer
import runtime.updateChangedFlags
import ui.Modifier

class PaymentAmountSheetContent(
    private val currency: String,
    private val text: String,
    private val status: Boolean,
    private val onClick: () -> Unit,
    private val showConfirmDialog: Boolean,
    private val markPaid: Boolean,
    private val modifier: Modifier,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The incoming changedFlags is ignored. The captured changed value, with bit 1 forced on, goes
     * through updateChangedFlags instead.
     */
    public override operator fun invoke(composer: Composer, changedFlags: Int) {
        PaymentInfoRow(
            currency,
            text,
            status,
            onClick,
            showConfirmDialog,
            markPaid,
            modifier,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
