/*
 * Parcelable error details: message defaults to null, and both availability flags must be given.
 */
package subscriptionplans.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ErrorState(
        val message: String? = null,
        val retryAvailable: Boolean,
        val supportAvailable: Boolean
    ) : Parcelable
