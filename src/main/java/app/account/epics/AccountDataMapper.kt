package app.account.epics

import com.zenridor.domain.account.entity.Account

/**
 * The account's fields the preview shows; a missing culture becomes an empty string.
 */
fun Account.toAccountData() = AccountData(
    businessName = businessName,
    culture = culture.orEmpty(),
    email = contacts.email,
    phone = contacts.phone,
    address = contacts.address,
    name = contacts.name,
)
