/*
 * Immutable input for onboarding Content. A null businessNameError means no error is shown.
 */
package app.onboarding

data class OnboardingScreenState(
    val businessName: String,
    val businessNameError: String?,
    val showProgress: Boolean,
    val showButton: Boolean
)
