/*
 * Implements the email-claim gateway. It runs the repository's POST inside generalNetworkCall on
 * the given dispatchers, and counts the claim as successful only when the result carries a
 * payload. It then stores that boolean under a fixed preference key and returns it, so every call
 * leaves the stored flag matching its own outcome.
 */
package app.session

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.payloadOrNull
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.preferences.save
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailClaimGateway
import com.zenridor.feature.emailsubscriptionvalidation.internal.data.EmailClaimRequest

class AccountUseCase(
    private val api: AccountRepository,
    private val dispatchers: Dispatchers,
    private val dataStore: DataStore<Preferences>,
) : EmailClaimGateway {

    /**
     * Holds the latest claim outcome. Each call overwrites it, so a failed claim after a
     * successful one sets it back to false.
     */
    private val emailClaimedKey = booleanPreferencesKey("EMAIL_CLAIMED")

    override suspend fun claimEmail(email: String): Boolean {

        val result = generalNetworkCall(dispatchers) {
            api.postClaimEmail(
                request = EmailClaimRequest(
                    email = email,
                ),
            )
        }
        // The check rests only on payloadOrNull being non-null. Any other result, whatever its
        // cause, becomes false.
        val emailClaimed = result.payloadOrNull != null
        dataStore.save(emailClaimedKey, emailClaimed)
        return emailClaimed
    }
}
