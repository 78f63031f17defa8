/*
 * Support for the landing-package screen tests. It provides a JUnit rule that registers
 * ComponentActivity with Robolectric's package manager before a test and stops Koin after it, and
 * a ref watcher that ignores everything it is given.
 */
package com.zenridor.feature.landing

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.zenridor.common.utils.RefWatcher
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * Outermost rule of the screen tests: the app's manifest has no ComponentActivity, which the
 * compose rule launches, so it is registered with Robolectric's package manager first; Koin is
 * stopped after each test, even when the compose rule fails.
 */
class ScreenTestRule : ExternalResource() {
    override fun before() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // addActivityIfNotPresent leaves an existing entry alone, so running it before every test
        // does no harm.
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    }

    override fun after() {
        stopKoin()
    }
}

/** A ref watcher that watches nothing. */
val noRefWatcher = object : RefWatcher {
    // Ignores both the object and the reason, and always returns Unit.
    override fun watchRef(obj: Any?, reason: String?) = Unit
}
