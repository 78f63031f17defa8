/*
 * Holds the email subscription form's email, validation flag and error flag, and makes them
 * Parcelable by writing the three fields and reading them back in the same order. hashCode,
 * toString and writeToParcel all take isValidatingEmail first, then email, then hasError.
 */
package app.redux

import android.os.Parcel
import android.os.Parcelable

data class EmailSubscriptionValidationState(
    val email: String,
    val isValidatingEmail: Boolean,
    val hasError: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Combines the three fields with multiplier 31, over the same fields the data class equals
     * compares, so equal states hash alike; for false, "a" and false, the steps give 1237, then
     * 38444, then 1193001.
     */
    override fun hashCode(): Int {
        var result = isValidatingEmail.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + hasError.hashCode()
        return result
    }

    override fun toString(): String {
        return "EmailSubscriptionValidationState(isValidatingEmail=$isValidatingEmail, email=$email, hasError=$hasError)"
    }

    /**
     * Booleans are written as 1 or 0 ints; createFromParcel must read in exactly this order, or
     * the fields shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isValidatingEmail) 1 else 0)
        parcel.writeString(email)
        parcel.writeInt(if (hasError) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmailSubscriptionValidationState> =
            object : Parcelable.Creator<EmailSubscriptionValidationState> {
                override fun createFromParcel(parcel: Parcel): EmailSubscriptionValidationState {
                    val isValidatingEmail = parcel.readInt() != 0
                    val email = parcel.readString()
                    val hasError = parcel.readInt() != 0
                    return EmailSubscriptionValidationState(
                        email!!,
                        isValidatingEmail,
                        hasError
                    )
                }

                override fun newArray(size: Int): Array<EmailSubscriptionValidationState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
