/*
 * Runs the app inside BackendRule and FreshInstallRule, with the compose rule launching the first
 * TofuActivity. One test waits for the first start to store a bundle version, then opens a second
 * activity and waits for the live bundle URL on the local server to be saved. The other test reads
 * the headers that the app's HttpClient put on a request.
 */
package com.zenridor.invoices

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.core.WasmPreviewRepository
import com.zenridor.common.utils.preferences.get
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.request
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import preview.FreshInstallRule

/**
 * Starts after the first in the same process: the preview bundle is fetched again, and requests
 * carry the app's version from its manifest.
 */
@RunWith(AndroidJUnit4::class)
class LaterStartTest {
    private val backend = BackendRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(FreshInstallRule()).around(createAndroidComposeRule<TofuActivity>())

    @Test
    fun aSecondActivityFetchesThePreviewBundleAndSavesItsLiveLink() {
        // The repository's DataStore keys are read directly, so the test sees what the app saved.
        val repository = GlobalContext.get().get<WasmPreviewRepository>()
        // The first start installs the bundled template.
        awaitUntil { runBlocking { repository.dataStore.get(repository.latestVersionKey) } != null }
        // The first start's remaining main-looper work runs for about a second before the second
        // activity starts.
        idleFor(millis = 1_000)

        // Closed before the test ends, so its start-up work (a DataStore edit on the main thread)
        // stops with it rather than being cut off mid-edit when the test's main looper is dropped.
        Robolectric.buildActivity(TofuActivity::class.java).setup().use {
            // The expected link is the bundle path on the local server, which shows the fetch went
            // to BackendServer.
            val live = "${backend.server.baseUrl}/bundles/index.html"
            awaitUntil { runBlocking { repository.dataStore.get(repository.liveUrlKey) } == live }
        }
    }

    @Test
    fun requestsCarryTheAppsVersionAndBuildNumber() {
        // The request runs off the main thread. Only its headers are used, not the answer.
        val headers = onWorker { GlobalContext.get().get<HttpClient>().get("api/account/currencies").request.headers }

        // The values come from the version name and code in the manifest under test.
        assertEquals("1.0", headers["XA-App-Version"])
        assertEquals("1", headers["XA-App-Build-Number"])
    }
}
