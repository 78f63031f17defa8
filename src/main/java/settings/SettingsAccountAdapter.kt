/*
 * Maps the account and logo gateways' flows into the plain strings that the settings header takes.
 */
package settings

import com.zenridor.feature.accountstorage.api.AccountLogoGateway
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.feature.settings.api.dependencies.AccountPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The account's business name and logo for the settings header.
 */
class SettingsAccountAdapter(
    private val accountGateway: AccountStorageGateway,
    private val logoGateway: AccountLogoGateway,
) : AccountPort {

    /**
     * Null accounts are dropped, so nothing is emitted until an account is stored, and a later
     * null keeps the last name on screen.
     */
    override fun observeAccount(): Flow<String> =
        accountGateway.observeAccount().filterNotNull().map { it.businessName }

    /**
     * The logo Uri becomes its string form, and a missing logo stays null.
     */
    override fun observeLogo(): Flow<String?> =
        logoGateway.observeLogo().map { it?.toString() }
}
