/*
 * Submits an email claim through the gateway and, on success, records the email as an analytics
 * property.
 */
package app.bootstrap

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailClaimGateway

class EmailClaimHandler(
    val emailClaimGateway: EmailClaimGateway
) {
    /**
     * Any exception inside the try block yields false.
     */
    suspend fun submitEmailClaim(email: String): Boolean = try {
        emailClaimGateway.claimEmail(email).also { success ->
            if (success) GeneratedAnalytics.setProperty("user_email", email)
        }
    } catch (_: Exception) {
        false
    }
}
