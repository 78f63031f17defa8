/*
 * Holds the typed email, its optional error text, and whether progress and the button show.
 */
package app.landing

data class EmailSubscriptionValidationScreenState(
    val email: String,
    val emailError: String?,
    val showProgress: Boolean,
    val showButton: Boolean,
)
