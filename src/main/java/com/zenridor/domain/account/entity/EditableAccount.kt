/*
 * Wraps an Account so the business name, culture and contact parts can be changed, while the id,
 * owner, version and deletion flag always read through to the original.
 */
package com.zenridor.domain.account.entity

class EditableAccount(private val original: Account) : Account {
    override val accountId: Id
        get() = original.accountId
    override var businessName: String = original.businessName
    override var culture: String? = original.culture
    /**
     * Copied once at construction; setting one to null makes contacts report an empty string for
     * that part.
     */
    var name: String? = original.contacts.name
    var phone: String? = original.contacts.phone
    var email: String? = original.contacts.email
    var address: String? = original.contacts.address
    override val contacts: AccountContacts
        get() = AccountContacts(
            name ?: "",
            phone ?: "",
            email ?: "",
            address ?: "",
        )
    override val userId: Id
        get() = original.userId
    override val version: Int
        get() = original.version
    override val isDeleted: Boolean
        get() = original.isDeleted
}
