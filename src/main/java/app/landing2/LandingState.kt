/*
 * Parcelable landing state whose only property holds Unit.
 */
package app.landing2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LandingState(val unit: Unit) : Parcelable
