/*
 * Implements Id with a public form that is the first 25 characters of secret; slicing throws for
 * secrets shorter than that.
 */
package account2

import com.zenridor.domain.account.entity.Id

internal data class IdImpl(
    override val secret: String,
) : Id {
    override val public: String
        get() = secret.slice(0..24)
}
