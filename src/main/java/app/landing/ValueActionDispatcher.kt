/*
 * Turns one input value into a redux action and sends it through the injected ActionDispatcher, so
 * one class can serve as the change callback for many text, amount and currency fields. Each
 * instance is fixed to one branch when it is built. The value arrives untyped and is cast to the
 * type its action expects. Most branches wrap the value, but one ignores it and sends a constant
 * clear-discount action.
 */
package app.landing

import payment.AmountChangedAction
import subscription.EmailChangedAction
import app.businessprofile.AddressAction
import app.businessprofile.BusinessNameAction
import app.businessprofile.EmailAction
import app.businessprofile.NameAction
import app.businessprofile.PhoneAction
import app.invoice.editor.SetNotesAction
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke
import invoice.editor.ChangeDiscountValueAction
import invoice.editor.ChangeTaxesValueAction
import invoice.editor.ClearDiscountAction
import sytatro.redux.ChangeEmailSheetAction
import prilaro.state.ChangeItemNameAction
import prilaro.state.ChangeItemNotesAction
import prilaro.state.ChangeItemPriceAction
import prilaro.state.ChangeItemQuantityAction
import account.ConfirmPasswordChangedAction
import account.PasswordChangedAction
import account.PinChangedAction
import account.UsernameChangedAction
import currency.CurrencyChangedAction

// Shared one-argument callback; kind selects the action built from the value.
internal class ValueActionDispatcher(private val dispatcher: ActionDispatcher, private val kind: Int) : kotlin.jvm.functions.Function1<Any?, kotlin.Unit> {
    /**
     * The casts are not checked ahead of time: a value of the wrong type for the chosen kind
     * throws ClassCastException, and a null throws too because every cast target is non-null.
     */
    override fun invoke(value: Any?) {
        when (this.kind) {
            0 -> dispatcher(EmailChangedAction(value as String))
            1 -> dispatcher(SetNotesAction(value as String))
            // For example, kind 2 with a BigDecimal of 12.50 dispatches AmountChangedAction
            // carrying 12.50, while a String passed to kind 2 fails the cast.
            2 -> dispatcher(AmountChangedAction(value as java.math.BigDecimal))
            3 -> dispatcher(ChangeEmailSheetAction(value as String))
            4 -> dispatcher(BusinessNameAction(value as String))
            5 -> dispatcher(NameAction(value as String))
            6 -> dispatcher(PhoneAction(value as String))
            7 -> dispatcher(EmailAction(value as String))
            8 -> dispatcher(AddressAction(value as String))
            9 -> dispatcher(ChangeItemNameAction(value as String))
            10 -> dispatcher(ChangeItemNotesAction(value as String))
            11 -> dispatcher(ChangeItemPriceAction(value as java.math.BigDecimal))
            12 -> dispatcher(ChangeItemQuantityAction(value as java.math.BigDecimal))
            13 -> dispatcher(UsernameChangedAction(value as String))
            14 -> dispatcher(ConfirmPasswordChangedAction(value as String))
            15 -> dispatcher(PinChangedAction(value as String))
            16 -> dispatcher(PasswordChangedAction(value as String))
            // Kind 17 expects a java.util.Currency object rather than a currency code string.
            17 -> dispatcher(CurrencyChangedAction(value as java.util.Currency))
            // Kind 18 never reads the value, so any argument, including null, dispatches the
            // ClearDiscountAction object.
            18 -> {
                this.dispatcher(ClearDiscountAction)
            }
            // Kind 19 sends the new discount amount. Every kind not listed, including negatives
            // and anything above 20, falls to the else branch and is treated as a tax value.
            19 -> dispatcher(ChangeDiscountValueAction(value as java.math.BigDecimal))
            else -> dispatcher(ChangeTaxesValueAction(value as java.math.BigDecimal))
        }
    }
}
