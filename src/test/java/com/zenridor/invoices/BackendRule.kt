/*
 * Wraps each test in a running BackendServer and in a system property that points the app's
 * InvoiceService at it. When Koin is already running, it also installs a WorkManager built from
 * the app's own Configuration through WorkManagerImpl.setDelegate. after undoes these in reverse
 * order and then stops Koin, so the next test's application starts its own.
 */
package com.zenridor.invoices

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.close
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.BackendServer
import com.zenridor.invoices.data.network.InvoiceService
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * Tests that run the program as it is joined (TofuApplication from the manifest starts Koin with
 * the app's modules): starts the backend stand-in on a free loopback port, points the app at it
 * through the invoices.server.url setting, and stops both and Koin afterwards.
 *
 * It also gives the test a WorkManager of its own, built from the app's configuration (its
 * KoinWorkerFactory) with an in-memory database, so the background syncs a test schedules run for
 * real and none is left over for the next test (WorkManager's instance outlives a test otherwise).
 * This stands in for work-testing's WorkManagerTestInitHelper, which is not available here.
 */
class BackendRule : ExternalResource() {
    /**
     * Public so that tests can build URLs from its baseUrl.
     */
    val server = BackendServer()
    /**
     * Stays null when Koin was not running at before, and then after has no WorkManager to close.
     */
    private var workManager: WorkManagerImpl? = null

    override fun before() {
        server.startServer()
        System.setProperty(InvoiceService.SERVER_URL_PROPERTY, server.baseUrl)
        // Without a running Koin there is no app Configuration, so the rule keeps only the server
        // and the property.
        val configuration = GlobalContext.getOrNull()?.get<Configuration>() ?: return
        // The task executor wraps the configuration's own executor, so the work runs on the
        // threads the app configured.
        workManager = TestWorkManagerImpl(
            ApplicationProvider.getApplicationContext<Context>(),
            configuration,
            WorkManagerTaskExecutor(configuration.taskExecutor),
        ).also { WorkManagerImpl.setDelegate(it) }
    }

    override fun after() {
        // Work the test left queued on the main thread runs now, as Robolectric drops it after the
        // test: a DataStore edit begun there would otherwise hold the app's DataStore, which
        // outlives the test, for the later tests of its class.
        shadowOf(Looper.getMainLooper()).idle()
        // The test's instance is closed and the delegate cleared, so the next test installs a
        // fresh one.
        workManager?.let {
            it.close()
            WorkManagerImpl.setDelegate(null)
        }
        server.stop()
        System.clearProperty(InvoiceService.SERVER_URL_PROPERTY)
        // Koin stops last, after everything that resolved through it has shut down.
        stopKoin()
    }
}
