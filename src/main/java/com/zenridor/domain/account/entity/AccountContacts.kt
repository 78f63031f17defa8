/*
 * Immutable contact details; EditableAccount builds it with empty strings in place of nulls.
 */
package com.zenridor.domain.account.entity

data class AccountContacts(
    val name: String,
    val phone: String,
    val email: String,
    val address: String,
)
