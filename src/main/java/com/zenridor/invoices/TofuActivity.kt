/*
 * Runs the app's single activity, which hosts the Compose UI, keeps the splash screen up until
 * startup is ready, and passes launch and later intents to the deep-link handler and to
 * navigation. A FormBackend is created once in a coroutine and then follows the activity: it
 * starts in onStart and stops in onStop. The navigation helpers are resolved in onCreate and
 * released in onDestroy. Each lifecycle step also reports an analytics event.
 */
package com.zenridor.invoices

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.WasmErrorContext
import com.zenridor.common.analytics.events.appBecomeActive
import com.zenridor.common.analytics.events.appLaunched
import com.zenridor.common.analytics.events.moveToBackground
import com.zenridor.common.analytics.events.startWasmFormBackend
import com.zenridor.common.utils.webview.WebViewGlobal
import deeplink.DeepLinkHandler
import gateway.StartupGateway
import kotlinx.coroutines.launch
import navigation.IntentLauncher
import navigation.IntentNavigation
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import session.SessionCoordinator
import wasm.FormBackend

class TofuActivity : ComponentActivity() {
    /**
     * Null until the onCreate coroutine assigns it; onStart and onStop use safe calls, so they do
     * nothing while it is null. onDestroy sets it back to null.
     */
    var wasmServer: FormBackend? = null
    /**
     * Resolved on first use only; NONE skips locking, so it must be read on the main thread.
     * parametersOf passes this activity to the Koin definition.
     */
    val deepLinkHandler by inject<DeepLinkHandler>(mode = LazyThreadSafetyMode.NONE) { parametersOf(this) }

    /**
     * Both are assigned in onCreate, which the framework always runs before onNewIntent and
     * onDestroy read them.
     */
    lateinit var intentLauncher: IntentLauncher
    lateinit var intentNavigation: IntentNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashScreen = installSplashScreen()

        if (wasmServer == null) {
            lifecycleScope.launch {
                // The field stays null until this coroutine finishes, so an onStart that runs
                // earlier starts no server: the server then starts here, if the activity is
                // still started.
                wasmServer = FormBackend().apply {
                    prepareServerAssets(this@TofuActivity)
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) start()
                }
            }
        }

        val startupGateway = get<StartupGateway>()
        // Work started in lifecycleScope is cancelled when the activity is destroyed.
        startupGateway.initiateSendDeviceDebug(lifecycleScope)
        GeneratedAnalytics.appLaunched()
        deepLinkHandler.handleDeepLink(intent.data)
        // The splash stays up while this lambda returns false, so the UI shows as soon as isReady
        // reports true.
        splashScreen.setKeepOnScreenCondition { !startupGateway.isReady(this@TofuActivity) }
        get<SessionCoordinator>().start(this)

        intentNavigation = get()
        intentLauncher = get()

        setContent {
            TofuApp(activity = this@TofuActivity)
        }

        // The launcher gets this activity before the launch intent is handled, and onDestroy
        // clears it again.
        intentLauncher.setContext(this)
        intentNavigation.handleIntentForNavigation(intent)
    }

    override fun onDestroy() {
        // Clears the launcher's reference so it does not keep the destroyed activity.
        intentLauncher.clearContext()
        WebViewGlobal.clear()
        wasmServer = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused activity receives its new intent here, so the new intent goes through the same
        // two handlers that onCreate uses.
        deepLinkHandler.handleDeepLink(intent.data)
        intentNavigation.handleIntentForNavigation(intent)
    }

    override fun onStart() {
        super.onStart()
        // The timing covers only the start call; while the server is still null it measures almost
        // nothing.
        val startTime = System.currentTimeMillis()
        try {
            wasmServer?.start()
        } catch (e: Exception) {
            GeneratedAnalytics.startWasmFormBackend(
                errorContext = WasmErrorContext.LOCALHOST_DID_NOT_START,
                errorMessage = e.stackTraceToString()
            )
        }
        val startTimeInMillis = System.currentTimeMillis() - startTime
        WebViewGlobal.onStart()
        Log.i("wasm_server", "Wasm server start time in millis: $startTimeInMillis")
        GeneratedAnalytics.appBecomeActive()
    }

    override fun onStop() {
        wasmServer?.stop()
        GeneratedAnalytics.moveToBackground()
        super.onStop()
    }

    companion object {
        const val defaultState = 0
    }
}
