/*
 * Presents a stored AccountEntity as an Account. Most properties read the entity on every access,
 * and a missing business name reads as an empty string. Contacts are built once on first use, and
 * the user id is fixed when the object is constructed.
 */
package account.sync

import account.AccountEntity
import account2.IdImpl
import com.zenridor.domain.account.entity.Account
import com.zenridor.domain.account.entity.AccountContacts
import com.zenridor.domain.account.entity.Id

internal class AccountImpl(
    private val entity: AccountEntity,
    userId: Id
) : Account {

    private val lazyContacts = lazy {
        // Absent contact fields become empty strings, as AccountContacts holds no nulls.
        AccountContacts(
            name = entity.contacts.name ?: "",
            phone = entity.contacts.phone ?: "",
            email = entity.contacts.email ?: "",
            address = entity.contacts.address ?: "",
        )
    }

    override val businessName: String
        get() = entity.businessName ?: ""

    override val contacts: AccountContacts
        get() = lazyContacts.value

    override val isDeleted: Boolean
        get() = entity.isDeleted

    override val culture: String?
        get() = entity.culture

    override val userId: Id = userId

    override val version: Int
        get() = entity.version

    /**
     * A fresh IdImpl wraps entity.id on every read.
     */
    override val accountId: Id
        get() = IdImpl(entity.id)
}
