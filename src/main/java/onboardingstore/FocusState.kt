package onboardingstore

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * State of the onboarding store: the business name typed so far, and whether it is being saved.
 * Parcelable so it survives in the saved state of the view model.
 */
@Parcelize
data class FocusState(
    val inputText: String,
    val isSaving: Boolean = false,
) : Parcelable
