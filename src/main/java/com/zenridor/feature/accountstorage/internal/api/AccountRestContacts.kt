package com.zenridor.feature.accountstorage.internal.api

import kotlinx.serialization.Serializable

/**
 * Every contact field may be null or absent.
 */
@Serializable
internal data class AccountRestContacts(
    val name: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val address: String? = null,
)
