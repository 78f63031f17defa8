/*
 * Holds an account's contact details; every field may be null.
 */
package account

data class AccountContactsEntity(
    val name: String?,
    val phone: String?,
    val email: String?,
    val address: String?,
)
