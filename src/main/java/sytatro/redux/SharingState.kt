package sytatro.redux

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where sharing stands: choosing a way, editing the e-mail, sending it, its result, or preparing a
 * share (IdleState). No state (null) shows nothing.
 */
sealed class SharingState : Parcelable

/**
 * A share (PDF or link) is being prepared.
 */
@Parcelize
data object IdleState : SharingState()

/**
 * The name the screen state and the subscription epic use for it.
 */
typealias SharingState2 = SharingState
