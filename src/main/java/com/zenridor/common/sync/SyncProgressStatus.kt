/*
 * Enumerates the stages of a background sync and derives from them whether one is still in
 * progress.
 */
package com.zenridor.common.sync

/**
 * State of the background sync of one kind of resource; Idle when no sync has been scheduled.
 */
enum class SyncProgressStatus {
    Idle,
    Scheduled,
    Syncing,
    /**
     * Not in progress, like Idle.
     */
    Finished
}

/**
 * A scheduled sync counts as in progress even before it starts running.
 */
val SyncProgressStatus.isInProgress: Boolean
    get() = this == SyncProgressStatus.Scheduled || this == SyncProgressStatus.Syncing
