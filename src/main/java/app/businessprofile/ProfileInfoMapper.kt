package app.businessprofile

import com.zenridor.domain.account.entity.Account

/**
 * The account's business details as the profile form holds them.
 */
fun Account.toProfileInfo() = ProfileInfo(
    businessName = businessName,
    name = contacts.name,
    phone = contacts.phone,
    email = contacts.email,
    address = contacts.address,
)
