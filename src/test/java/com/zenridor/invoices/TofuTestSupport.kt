/*
 * Shared helpers for tests at the level of the whole app. TofuAppRule chains BackendRule around
 * TofuActivity's compose rule and adds waits and onboarding steps.
 * anotherInstallSubscribesAndClaims acts as a second account against the same server. awaitUntil,
 * idleFor and onWorker keep Robolectric's main looper running while other threads work. Under
 * Robolectric the main looper advances only when the test idles it, so any wait on app work that
 * posts to the main thread has to go through one of these loops.
 */
package com.zenridor.invoices

import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import app.session.AccountRepository
import com.zenridor.common.utils.navigation.Route
import com.zenridor.feature.accountstorage.api.AccountSecretProvider
import com.zenridor.feature.billingstorage.internal.data.api.SubsApi
import com.zenridor.feature.emailsubscriptionvalidation.internal.data.EmailClaimRequest
import com.zenridor.feature.subscriptionplans.PRODUCT_ID
import com.zenridor.feature.subscriptionplans.buyOnAnotherDevice
import com.zenridor.invoices.data.network.AccountNetworkClient
import com.zenridor.invoices.data.network.HttpClientConfigurator
import com.zenridor.invoices.data.network.InvoiceService
import engine.NetworkEngineFactory
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/**
 * The program as it is joined, for a test: the backend stand-in (BackendRule), then TofuActivity
 * with its compose content ([compose]).
 */
class TofuAppRule : TestRule {
    val backend = BackendRule()
    val compose = createAndroidComposeRule<TofuActivity>()

    /**
     * The backend is the outer rule, so the server and its URL property exist before the activity
     * starts and outlast it.
     */
    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(backend).around(compose).apply(base, description)

    /**
     * Waits up to 60 s for [condition] while the main looper runs the app's coroutines.
     */
    fun waitFor(condition: () -> Boolean) = compose.waitUntil(60_000) {
        // Idling inside the condition means that every poll of waitUntil also runs the main-thread
        // tasks that are due.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /**
     * Waits up to 60 s until a node shows [text].
     */
    fun waitForText(text: String) = waitFor { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Types [name] as the business name on onboarding and continues.
     */
    fun nameTheBusiness(name: String) {
        waitForText("Onboarding first title")
        // The input is found by its test tag, and the button by its visible text.
        compose.onNodeWithTag("onboardingBusinessNameInput").performTextInput(name)
        compose.onNodeWithText("Continue text").performClick()
    }

    /**
     * Waits for the invoice list, then checks that back from it leaves the activity: no screen lies
     * beneath it.
     */
    fun assertTheInvoiceListIsTheOnlyScreen() {
        waitFor { compose.onAllNodes(hasTestTag("create_invoice")).fetchSemanticsNodes().isNotEmpty() }
        // Back is dispatched on the UI thread. If any screen lay below the list, navigation would
        // take the back press and the activity would not be finishing.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(compose.activity.isFinishing)
    }

    /**
     * Once the app has chosen its start route, makes [route] the start of TofuActivity's
     * navigation, as the launch view model does when a deep link changes it.
     */
    fun startAt(route: Route) {
        // routeState stays null until the app picks its start route. The test waits for a value
        // before replacing it, so the app's own choice cannot overwrite the test's.
        val routes = compose.activity.deepLinkHandler.routeState
        waitFor { routes.value != null }
        routes.value = route
        // Lets navigation settle on the new start route before the caller acts.
        compose.waitForIdle()
    }
}

/**
 * Another install of the app (its own account on the backend stand-in), on another device, buys a
 * subscription in the store and claims [email], so the stand-in knows the e-mail and moves the
 * subscription to the next account that claims it.
 */
fun anotherInstallSubscribesAndClaims(email: String) = runBlocking {
    val koin = GlobalContext.get()
    // A fixed secret that differs from the app's own makes the server treat these calls as a
    // separate account.
    val otherInstall = object : AccountSecretProvider {
        override suspend fun getAccountSecret(): String = "another-install"
    }
    // Built like the app's client but with that secret. The device properties and the other
    // collaborators come from the running Koin.
    val config = AccountNetworkClient(
        NetworkEngineFactory.deviceProperties(koin.get()), koin.get(), koin.get(), otherInstall, koin.get<InvoiceService>(),
    )
    // The purchase is verified before the e-mail is claimed, so this account owns the subscription
    // when it claims. use closes the client after both calls.
    HttpClient(OkHttp) { HttpClientConfigurator(config).configure(this) }.use { client ->
        SubsApi(client).verifyStoreRequest(buyOnAnotherDevice().purchaseToken, PRODUCT_ID, null)
        AccountRepository(client).postClaimEmail(EmailClaimRequest(email))
    }
}

/** Runs the main looper (and its clock) until [condition] holds, while other threads work. */
fun awaitUntil(millis: Long = 60_000, condition: () -> Boolean) {
    // The condition is checked before each step, so a condition that already holds returns at once
    // without idling.
    val end = System.currentTimeMillis() + millis
    while (!condition()) {
        // On timeout the loop throws IllegalStateException.
        check(System.currentTimeMillis() < end) { "Timed out" }
        // idleFor moves the looper clock by 10 ms and runs what falls due, so delayed main-thread
        // tasks fire. The 5 ms sleep gives other threads time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(5)
    }
}

/** Runs the main looper for about [millis] while other threads work. */
fun idleFor(millis: Long) {
    val end = System.currentTimeMillis() + millis
    // With no condition, it runs for the whole span and moves the looper clock by 10 ms each
    // round, so delays posted during that span fire.
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(5)
    }
}

/**
 * Runs [block] off the main thread while this (main) thread keeps the main looper going, without
 * moving its clock, where the account gateway starts its initialization and the app's stores work.
 */
fun <T> onWorker(block: suspend CoroutineScope.() -> T): T {
    // The IO dispatcher keeps the block off the calling main thread, which has to stay free to run
    // the looper.
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    val end = System.currentTimeMillis() + 60_000
    while (!result.isCompleted) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        // idle() runs only the tasks already due and leaves the looper clock where it is.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    // The block has already finished, so runBlocking only collects the result and rethrows any
    // exception the block threw.
    return runBlocking { result.await() }
}
