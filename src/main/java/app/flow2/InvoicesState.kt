/*
 * Holds unread-chat, sync-progress, sums and version-overlay values together.
 */
package app.flow2

import app.invoicesums.InvoiceSums

data class InvoicesState(
    val hasUnreadMessages: Boolean,
    val isSyncInProgress: Boolean,
    val sums: InvoiceSums,
    val enableVersionOverlay: Boolean,
)
