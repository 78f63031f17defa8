/*
 * Three phases of setting up the account: not started, running, finished.
 */
package account.sync

/**
 * Progress of loading or creating the account in AccountGatewayImpl.
 */
internal enum class AccountInitState {
    NotInitialized,
    InProcess,
    Initialized,
}
