/*
 * Parcelable navigation argument for onboarding; the account flag defaults to false.
 */
package com.zenridor.feature.onboarding.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardingParams(val isUserHaveAccount: Boolean = false) : Parcelable
