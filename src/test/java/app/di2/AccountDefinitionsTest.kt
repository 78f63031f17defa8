/*
 * Checks the account wiring end to end through the global Koin. The account gateway is asked for
 * the account first, then the named secret provider is asked for its secret, each in its own IO
 * coroutine that the test thread polls until it is done. The two must match, and the gateway
 * implementation must be the very object bound as the storage gateway.
 */
package app.di2

import account.sync.AccountGatewayImpl
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.feature.accountstorage.api.AccountSecretProvider
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.invoices.awaitUntil
import com.zenridor.invoices.BackendRule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named

/**
 * The account chain as the app's Koin builds it from AccountDefinitions: a new user's account is
 * made on the backend stand-in, and the requests are then signed with its secret.
 */
@RunWith(AndroidJUnit4::class)
class AccountDefinitionsTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theNewAccountsSecretSignsTheRequests() {
        val koin = GlobalContext.get()
        @Suppress("OPT_IN_USAGE")
        val account = GlobalScope.async(Dispatchers.IO) { koin.get<AccountGateway>().getAccount() }
        // Polled from the test thread, so getCompleted below only runs on a finished Deferred,
        // where it does not throw.
        awaitUntil { account.isCompleted }
        @Suppress("OPT_IN_USAGE")
        val secret = GlobalScope.async(Dispatchers.IO) {
            koin.get<AccountSecretProvider>(named("defaultAccountSecretProvider")).getAccountSecret()
        }
        awaitUntil { secret.isCompleted }

        assertEquals(account.getCompleted().accountId.secret, secret.getCompleted())
        assertSame(koin.get<AccountGatewayImpl>(), koin.get<AccountStorageGateway>())
    }
}
