package mapping

import account.AccountContactsEntity
import account.AccountEntity
import account.sync.AccountImpl
import com.zenridor.domain.account.entity.Account
import com.zenridor.domain.account.entity.Id

/**
 * The stored row as a domain account of the given user.
 */
internal fun AccountEntity.toAccount(userId: Id): Account = AccountImpl(this, userId)

/**
 * The account as a row to store under the given version; the account's own version is not used.
 */
internal fun Account.toEntity(version: Int): AccountEntity = AccountEntity(
    id = accountId.secret,
    version = version,
    businessName = businessName,
    contacts = AccountContactsEntity(
        name = contacts.name,
        phone = contacts.phone,
        email = contacts.email,
        address = contacts.address,
    ),
    culture = culture,
    isDeleted = isDeleted,
)
