/*
 * Builds Intercom user attributes from the account's id, name, email and phone, then suspends
 * until the client's update callback completes.
 */
package app.bootstrap

import com.zenridor.domain.account.entity.Account
import io.intercom.android.sdk.UserAttributes
import kotlinx.coroutines.CompletableDeferred

internal class UserAttributesSync(
    private val dependencies: StartupDependencies,
    private val account: Account,
) {
    suspend fun sync() {
        val attributes =
            UserAttributes.Builder()
                .withUserId(account.userId.secret)
                .withName(account.businessName)
                .withEmail(account.contacts.email)
                .withPhone(account.contacts.phone)
                .build()
        // Bridges the callback API: await suspends until UserUpdateCallback completes this
        // deferred, and if it never does, sync never returns.
        val update = CompletableDeferred<Unit>()
        dependencies.channels.client.updateUser(attributes, UserUpdateCallback(update, account))
        update.await()
    }

}
