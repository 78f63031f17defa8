/*
 * Holds the paywall screen state as an immutable value that can be parceled. writeToParcel writes
 * all eight fields in declaration order, with Booleans as 1 or 0. CREATOR hands reading to
 * ParcelCreator(0), which reads the same order back.
 */
package app.paywall3

import android.os.Parcel
import android.os.Parcelable
import com.zenridor.domain.common.SubscriptionPlan

/**
 * A new paywall has no plan yet and loads it without the big loader.
 */
data class PaywallState(
    val isRetryLoading: Boolean = false,
    val hasError: Boolean = false,
    val errorMessage: String? = null,
    val isTalkToSupportAvailable: Boolean = false,
    val priceFormatted: String? = null,
    val plan: SubscriptionPlan? = null,
    val isBuyingSubs: Boolean = false,
    val hasBuyingSubsError: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match ParcelCreator's type-0 branch. Moving a write on one side only shifts
     * every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isRetryLoading) 1 else 0)
        parcel.writeInt(if (hasError) 1 else 0)
        parcel.writeString(errorMessage)
        parcel.writeInt(if (isTalkToSupportAvailable) 1 else 0)
        parcel.writeString(priceFormatted)
        // The plan may be null. It is read back with PaywallState's class loader.
        parcel.writeParcelable(plan, flags)
        parcel.writeInt(if (isBuyingSubs) 1 else 0)
        parcel.writeInt(if (hasBuyingSubsError) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PaywallState> {
        override fun createFromParcel(parcel: Parcel): PaywallState {
            return ParcelCreator(0).createFromParcel(parcel) as PaywallState
        }

        override fun newArray(size: Int): Array<PaywallState?> {
            return ParcelCreator(0).newArray(size) as Array<PaywallState?>
        }
    }
}
