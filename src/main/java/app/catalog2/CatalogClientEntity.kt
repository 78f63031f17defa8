/*
 * Holds a client's catalog id with optional name, address, email and phone.
 */
package app.catalog2

data class CatalogClientEntity(

    val catalogId: String,

    val name: String?,

    val address: String?,

    val email: String?,

    val phone: String?

)
