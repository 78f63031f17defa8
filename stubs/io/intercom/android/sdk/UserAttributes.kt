/*
 * Stand-in for io.intercom.android.sdk.UserAttributes of the Intercom Android SDK, which no
 * registry here serves: the user's id, name, e-mail and phone as the app sets them.
 */
package io.intercom.android.sdk

class UserAttributes private constructor(
    val userId: String?,
    val name: String?,
    val email: String?,
    val phone: String?,
) {
    /** These attributes with every attribute that [update] sets replaced. */
    internal fun mergedWith(update: UserAttributes) = UserAttributes(
        userId = update.userId ?: userId,
        name = update.name ?: name,
        email = update.email ?: email,
        phone = update.phone ?: phone,
    )

    /**
     * Takes only id, name, e-mail and phone, unlike the SDK's builder, which also takes custom
     * attributes and companies.
     */
    class Builder {
        private var userId: String? = null
        private var name: String? = null
        private var email: String? = null
        private var phone: String? = null

        fun withUserId(userId: String?): Builder = apply { this.userId = userId }

        fun withName(name: String?): Builder = apply { this.name = name }

        fun withEmail(email: String?): Builder = apply { this.email = email }

        fun withPhone(phone: String?): Builder = apply { this.phone = phone }

        fun build(): UserAttributes = UserAttributes(userId, name, email, phone)
    }
}
