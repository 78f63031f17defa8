/*
 * Read-only account model; EditableAccount implements it by copying or delegating to another
 * Account.
 */
package com.zenridor.domain.account.entity

interface Account {
    val accountId: Id
    val businessName: String
    val culture: String?
    val contacts: AccountContacts
    val userId: Id
    val version: Int
    val isDeleted: Boolean
}
