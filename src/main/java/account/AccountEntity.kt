/*
 * Holds an account's identity, version, contacts, culture and deletion flag.
 */
package account

data class AccountEntity (
    val id: String,
    val version: Int,
    val businessName: String?,
    val contacts: AccountContactsEntity,
    val culture: String?,
    val isDeleted: Boolean
)
