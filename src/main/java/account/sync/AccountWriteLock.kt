package account.sync

import kotlinx.coroutines.sync.Mutex

/**
 * A local write of the account and its synced flag, and a sync's check-and-replace with the
 * server's reply, take turns, so a change saved while the reply is stored is neither overwritten
 * nor left marked as synced.
 */
internal val accountWriteLock = Mutex()
