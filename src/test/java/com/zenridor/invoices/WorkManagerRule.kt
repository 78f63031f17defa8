package com.zenridor.invoices

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.close
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext

/**
 * A fresh WorkManager per test, built from the app's configuration (its KoinWorkerFactory), with an
 * in-memory database; it stands in for work-testing's WorkManagerTestInitHelper, which is not
 * available here, and runs the work for real on WorkManager's own executors.
 */
class WorkManagerRule : ExternalResource() {
    lateinit var instance: WorkManagerImpl

    override fun before() {
        val configuration = GlobalContext.get().get<Configuration>()
        instance = TestWorkManagerImpl(
            ApplicationProvider.getApplicationContext<Context>(),
            configuration,
            WorkManagerTaskExecutor(configuration.taskExecutor),
        )
        WorkManagerImpl.setDelegate(instance)
    }

    override fun after() {
        instance.close()
        WorkManagerImpl.setDelegate(null)
    }
}
