/*
 * Reads the stored account, sets its business name inside edit and writes the whole account back.
 * The read always comes before the write, within one suspend call.
 */
package onboarding

import com.zenridor.domain.account.entity.edit
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.feature.onboarding.api.dependencies.AccountPort

/**
 * Saves the onboarding business name on the stored account.
 */
class OnboardingAccountAdapter(
    private val accountStorageGateway: AccountStorageGateway,
) : AccountPort {
    override suspend fun updateBusinessName(businessName: String) {
        val account = accountStorageGateway.getAccount()
        // Every other field is written back as it was just read.
        accountStorageGateway.updateAccount(account.edit { this.businessName = businessName })
    }
}
