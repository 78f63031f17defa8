/*
 * Two states of a plan purchase: one running, or one failed.
 */
package subscriptionplans.state

internal enum class BuyingState {
    InProgress,
    Error,
}
