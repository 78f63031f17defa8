package com.zenridor.feature.accountstorage.internal.api

import kotlinx.serialization.Serializable

/**
 * The account as the server sends and takes it (GET /api/account). It carries no id: the server
 * knows the account by the secret the client authenticates with. Nullable fields may be absent.
 */
@Serializable
internal data class AccountRestData(
    val version: Int,
    val businessName: String? = null,
    val contacts: AccountRestContacts,
    val isDeleted: Boolean,
    val culture: String? = null,
)
