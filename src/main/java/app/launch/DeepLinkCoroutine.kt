/*
 * Chooses the start route and publishes it to the holder's routeFlow. With a link, it first
 * suspends until Account sync is done. It then reads the account and chooses between the invoice
 * list and onboarding from two facts: whether an e-mail was given and whether a business name is
 * set. A given e-mail is submitted as a claim on the way.
 */
package app.launch

import android.net.Uri
import android.util.Log
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.isInProgress
import com.zenridor.common.utils.navigation.route
import com.zenridor.feature.invoicelist.api.InvoicesScreenRegistry
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.OnboardingRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class DeepLinkCoroutine(
    private val link: Uri?,
    private val model: SyncHolder,
    private val email: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("listenDeferred", "acc : check sync")
        // With no link the wait is skipped, so the account may be read before sync finishes.
        if (link != null) {
            // Waits for the account resource to finish syncing.
            model.syncGateway.observeStatus(SyncedResource.Account).first { !it.isInProgress }
        }
        Log.d("listenDeferred", "acc : synced")
        // The stored account, created on first use.
        val account = model.accountGateway.getAccount()
        val businessName = account.businessName
        Log.d("listenDeferred", "link : $link")
        // Clearing to null first makes the next update a change from null, even when the same
        // route was already set.
        model.routeFlow.update { null }
        model.routeFlow.update {
            // No link with a name, or an empty e-mail with a name, opens the invoice list. An
            // e-mail without a name opens onboarding, with true only when the claim succeeds. An
            // e-mail and a name open the list after claiming. Anything else, such as an empty name
            // with no e-mail, opens onboarding with false.
            if (link == null && businessName.length > 0) {
                InvoicesScreenRegistry.route()
            } else if (email.length == 0 && businessName.length > 0) {
                InvoicesScreenRegistry.route()
            } else if (email.length > 0 && businessName.length == 0) {
                val emailClaimed = model.claimEmailUseCase.submitEmailClaim(email)
                if (emailClaimed) {
                    model.subsGateway.invalidateCache()
                    OnboardingRegistry.route(OnboardingParams(true))
                } else {
                    OnboardingRegistry.route(OnboardingParams(false))
                }
            } else if (email.length > 0 && businessName.length > 0) {
                // The list route is returned whatever the claim result; only the cache
                // invalidation depends on it.
                val navigation = InvoicesScreenRegistry.route()
                val emailClaimed = model.claimEmailUseCase.submitEmailClaim(email)
                if (emailClaimed) {
                    model.subsGateway.invalidateCache()
                }
                navigation
            } else {
                OnboardingRegistry.route(OnboardingParams(false))
            }
        }
    }
}
