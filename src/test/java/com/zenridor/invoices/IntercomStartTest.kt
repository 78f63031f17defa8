/*
 * Checks that starting the app through TofuActivity sets up the Intercom client with the
 * application context and then registers the user under the account's userId. BackendRule is the
 * outer rule, so the server and its URL are ready before the compose rule launches the activity.
 */
package com.zenridor.invoices

import android.os.Looper
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.domain.account.gateway.AccountGateway
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class IntercomStartTest {
    private val backend = BackendRule()
    private val composeRule = createAndroidComposeRule<TofuActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun theStartSetsUpTheChatAndRegistersTheUser() {
        // Checked at once: the client is already set up by the time the activity has started.
        assertSame(ApplicationProvider.getApplicationContext(), Intercom.client().application)
        // The account is set up by the start's work, which needs the main thread.
        val account = CoroutineScope(Dispatchers.IO).async { GlobalContext.get().get<AccountGateway>().getAccount() }

        // Each poll idles the main looper so the start's main-thread work and the Intercom
        // registration can move on. It passes once the account has loaded and Intercom's userId
        // equals the account's secret value.
        composeRule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idle()
            account.isCompleted && Intercom.client().userAttributes?.userId == account.getCompleted().userId.secret
        }
    }
}
