/*
 * Serializable request body that sends the user and account IDs, plus four nullable device,
 * analytics and push-token identifiers.
 */
package com.zenridor.invoices.data.api

@kotlinx.serialization.Serializable
data class AccountIdsRequest(
    val userId: String,
    val accountId: String,
    val idfa: String?,
    val appsflyerId: String?,
    val firebaseId: String?,
    val pushToken: String?,
)
