/*
 * Holds an account's business name, culture, contact details, address and name as a Parcelable
 * value.
 */
package app.account.epics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountData(
    val businessName: String,
    val culture: String,
    val email: String,
    val phone: String,
    val address: String,
    val name: String,
) : Parcelable
