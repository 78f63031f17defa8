/*
 * Copies an account into an EditableAccount, applies the block's edits and returns that copy.
 */
@file:JvmName("EditableAccountKt")

package com.zenridor.domain.account.entity

fun Account.edit(block: EditableAccount.() -> Unit): Account {
    val account = EditableAccount(this)
    block(account)
    return account
}
