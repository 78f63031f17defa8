/*
 * Holds optional user and device ids plus a map of user properties.
 */
package identity

data class Identity(
    val userId: String?,
    val deviceId: String?,
    val userProperties: Map<String, Any>
)
