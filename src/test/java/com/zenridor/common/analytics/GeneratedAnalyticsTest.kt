/*
 * Builds a private Koin from the generated analytics module plus an Amplitude client, a Firebase
 * instance and a recording params interceptor. Before each test it points the global
 * GeneratedAnalytics at that Koin's reporter. Events then pass the interceptor, get its common
 * params added, and go to the targets they are meant for and to the logger, which the test reads
 * back through ShadowLog.
 */
package com.zenridor.common.analytics

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.amplitude.api.AmplitudeClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.api.ParamsInterceptor
import com.zenridor.common.analytics.api.TRIAL_ACTIVE
import com.zenridor.common.analytics.api.generatedAnalyticModule
import com.zenridor.common.analytics.events.logoChanged
import com.zenridor.common.analytics.events.serverError
import com.zenridor.common.logger.AndroidLoggerWrapper
import com.zenridor.common.logger.Logger
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class GeneratedAnalyticsTest {

    private val amplitude = AmplitudeClient()
    private val firebase = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext())
    /**
     * Every params map the interceptor is handed, in call order.
     */
    private val seenByInterceptor = mutableListOf<Map<String, String>>()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // Cleared so each test's assertions see only what that test logged.
        firebase.loggedEvents.clear()
        firebase.userProperties.clear()
        // The Android logger's output is what ShadowLog records under the tag "Orin" read below.
        Logger.init(AndroidLoggerWrapper())
        val interceptor = object : ParamsInterceptor {
            override suspend fun getCommonParams(event: String, params: Map<String, String>): Map<String, String> {
                seenByInterceptor += params
                // Whatever is returned here is added to every event, as app_version shows in each
                // expected map.
                return mapOf("app_version" to "7")
            }
        }
        koin = koinApplication {
            modules(
                module {
                    single { amplitude }
                    single { firebase }
                    single<ParamsInterceptor> { interceptor }
                },
                generatedAnalyticModule,
            )
        }.koin
        // GeneratedAnalytics is global, so each test points it at the reporter of its own Koin.
        GeneratedAnalytics.init(reporterWrapper = koin.get())
    }

    // The module's single outlives one Koin; closing drops it, so each test builds its own.
    @After
    fun tearDown() = koin.close()

    @Test
    fun eventReachesLoggerAndTargetsWithCommonParams() {
        GeneratedAnalytics.serverError(url = "api", errorCode = "500")
        GeneratedAnalytics.logoChanged(true)
        // Events are delivered through the main looper, so it is idled before any target is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The interceptor still sees the defaulted empty error_message and cause, though the
        // targets receive the event without them.
        assertEquals(
            mapOf("url" to "api", "error_code" to "500", "error_message" to "", "cause" to ""),
            seenByInterceptor.first(),
        )
        assertEquals(
            listOf(
                "Server error" to mapOf("url" to "api", "error_code" to "500", "app_version" to "7"),
                "Logo changed" to mapOf("has_logo" to "true", "app_version" to "7"),
            ),
            amplitude.loggedEvents.map { (name, props) -> name to props!!.toMap() },
        )
        // "Server error" is meant for Amplitude only.
        assertEquals(
            listOf("Logo_changed" to mapOf("has_logo" to "true", "app_version" to "7")),
            firebase.loggedEvents.map { (name, bundle) -> name to bundle!!.toMap() },
        )
        // The "{Amplitude}" suffix marks the event limited to Amplitude; an event for every target
        // ends with an empty suffix after the space.
        assertEquals(
            listOf(
                "Server error: [url: api, error_code: 500, app_version: 7] {Amplitude}",
                "Logo changed: [has_logo: true, app_version: 7] ",
            ),
            ShadowLog.getLogsForTag("Orin").map { it.msg },
        )
    }

    @Test
    fun propertyReachesLoggerAndTargets() {
        // No looper idling here: the property reaches both targets and the log before the call
        // returns.
        GeneratedAnalytics.setProperty(TRIAL_ACTIVE, "true")

        assertEquals(listOf(mapOf(TRIAL_ACTIVE to "true")), amplitude.identifies.map { it.setProperties })
        assertEquals(mapOf(TRIAL_ACTIVE to "true"), firebase.userProperties)
        assertEquals(listOf("Property trial_active: true"), ShadowLog.getLogsForTag("Orin").map { it.msg })
    }

    private fun JSONObject.toMap() = keys().asSequence().associateWith { getString(it) }

    private fun Bundle.toMap() = keySet().associateWith { getString(it) }
}
