package mapper

import account.AccountContactsEntity
import account.AccountEntity
import com.zenridor.feature.accountstorage.internal.api.AccountRestData

/**
 * The server's account as a row to store under the given local id (the account's secret), since
 * the payload itself carries no id.
 */
internal fun AccountRestData.toModel(id: String): AccountEntity = AccountEntity(
    id = id,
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
