/*
 * Installs the invoice preview page twice, using the fresh-install rule inside a backend rule.
 * Each round takes the repository from Koin and collects WasmPreviewFlow to completion on an IO
 * coroutine while the main looper keeps running. The first round must emit only Ready and leave
 * the bundled page on disk, while the second must emit Ready then Installed. In the second round
 * the stored version must change and the live link must point at the backend's bundle page.
 * Deleting the page between the rounds makes the second text check read a file written by that
 * round.
 */
package app.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.flows.SuspendBlockFlow
import com.zenridor.common.utils.preferences.get
import com.zenridor.common.utils.webview.WebViewGlobal
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.awaitUntil
import java.io.File
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import preview.FreshInstallRule

/**
 * The preview template as the start-up work installs it: the bundled archive on the first start,
 * the backend's newer bundle on the next.
 */
@RunWith(AndroidJUnit4::class)
class PreviewTemplateTest {
    /**
     * Not a rule of its own: the chain below makes it the outer rule, so the backend is up before
     * the fresh-install rule runs and is stopped after it.
     */
    private val backend = BackendRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(FreshInstallRule())

    @Test
    fun theBundledTemplateIsUnpackedFirstAndTheBackendsNewerOneNext() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The index page of the unpacked template, which both rounds must write.
        val page = File(context.filesDir, "wasm_shared_html_preview/wwwroot/index.html")

        val first = GlobalContext.get().get<WasmPreviewRepository>()
        // With the bundled archive alone, the flow ends after Ready and installs nothing from the
        // backend.
        assertEquals(listOf(WasmPreviewState.Ready), run(first))
        assertTrue(page.readText().contains("window.previewInvoice"))
        // The version stored after the first round, which the second round must replace.
        val bundled = runBlocking { first.dataStore.get(first.latestVersionKey) }

        // Removing the page makes the next text check read a file written by the second round.
        page.delete()
        val next = GlobalContext.get().get<WasmPreviewRepository>()
        // The second round also fetches the backend's newer bundle, so Installed follows Ready.
        assertEquals(listOf(WasmPreviewState.Ready, WasmPreviewState.Installed), run(next))
        assertTrue(page.readText().contains("window.previewInvoice"))
        assertNotEquals(bundled, runBlocking { next.dataStore.get(next.latestVersionKey) })
        // The live link is the backend's base URL followed by the bundle's index page.
        assertEquals("${backend.server.baseUrl}/bundles/index.html", WebViewGlobal.liveLink)
    }

    /**
     * Runs the flow off the main thread, whose looper runs meanwhile (the account's secret that the
     * backend's requests carry is read there).
     */
    @OptIn(DelicateCoroutinesApi::class)
    private fun run(repository: WasmPreviewRepository): List<WasmPreviewState> {
        // The flow is collected on an IO coroutine so the test thread stays free to pump the main
        // looper through awaitUntil; await then returns the states or rethrows the flow's failure.
        val states = GlobalScope.async(Dispatchers.IO) { SuspendBlockFlow(WasmPreviewFlow(repository)).toList() }
        awaitUntil { states.isCompleted }
        return runBlocking { states.await() }
    }
}
