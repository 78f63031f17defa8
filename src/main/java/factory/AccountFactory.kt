package factory

import account.AccountContactsEntity
import account.AccountEntity
import account2.IdImpl
import com.zenridor.domain.account.entity.Id
import java.util.UUID

/**
 * A new random user id. The secret is a 36-character UUID, long enough for IdImpl.public.
 */
internal fun createUserId(): Id = IdImpl(UUID.randomUUID().toString())

/**
 * A new empty account under a random id: version 0, no business name, contacts or culture, not
 * deleted.
 */
internal fun createAccountEntity(): AccountEntity = AccountEntity(
    id = UUID.randomUUID().toString(),
    version = 0,
    businessName = null,
    contacts = AccountContactsEntity(
        name = null,
        phone = null,
        email = null,
        address = null,
    ),
    culture = null,
    isDeleted = false,
)
