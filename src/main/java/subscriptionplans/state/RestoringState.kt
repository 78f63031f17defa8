/*
 * A purchase restore is running, found no purchases, or failed otherwise.
 */
package subscriptionplans.state

internal enum class RestoringState {
    InProgress,
    NoPurchasesError,
    UnknownError,
}
