/*
 * Names the units a sync can target; the class is sealed, so a when over it must cover every kind.
 */
package com.zenridor.common.sync

/**
 * A piece of data that is synced with the server as one unit. Invoice is a single invoice; the
 * others are whole collections or the account.
 */
sealed class SyncedResource {
    /**
     * A data class, so two Invoice values with the same id are equal.
     */
    data class Invoice(val invoiceId: String) : SyncedResource()
    data object Invoices : SyncedResource()
    data object Account : SyncedResource()
    data object Items : SyncedResource()
    data object Clients : SyncedResource()
}
