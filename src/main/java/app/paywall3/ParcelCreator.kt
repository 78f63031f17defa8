/*
 * A single Parcelable.Creator rebuilds one of three classes, chosen by its type code: 0 gives
 * PaywallState, 1 gives DiscountState, and any other value gives TaxesState. Each branch must read
 * values in the same order the matching class writes them.
 */
package app.paywall3

import android.os.Parcel
import android.os.Parcelable
import com.zenridor.domain.common.SubscriptionPlan
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.domain.invoices.entity.invoice.Tax
import invoice.editor.DiscountState
import invoice.editor.TaxesState

class ParcelCreator(val type: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any {
        return when (type) {
            // Reads in the order of PaywallState.writeToParcel. Each Boolean comes from an int,
            // where any nonzero value means true.
            0 -> PaywallState(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readParcelable<SubscriptionPlan>(PaywallState::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

            // The Discount here, and the Tax below, must be non-null. The !! throws when the
            // parcel holds null.
            1 -> DiscountState(
                parcel.readParcelable<Discount>(DiscountState::class.java.classLoader)!!,
                parcel.readString()
            )

            else -> TaxesState(parcel.readParcelable<Tax>(TaxesState::class.java.classLoader)!!)
        }
    }

    /**
     * Makes an array typed to the concrete class, then casts it, so the creators for PaywallState
     * and the others get their own array type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (type) {
            0 -> arrayOfNulls<PaywallState>(size)
            1 -> arrayOfNulls<DiscountState>(size)
            else -> arrayOfNulls<TaxesState>(size)
        } as Array<Any?>
    }
}
