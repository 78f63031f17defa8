/*
 * Tests RemoteConfigImpl against Robolectric's Firebase Remote Config, and RemoteExperimentRepo on
 * top of it. The repo reads each experiment's variant from remote config and stores it in
 * ExperimentStorage the first time. After that it keeps the stored variant unless the served value
 * ends in "!", which forces a replacement that survives once the server stops sending it. serve
 * publishes values and idles the main looper so the update listener activates them.
 */
package com.zenridor.feature.abtesting

import android.app.Application
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenridor.common.preference.get
import com.zenridor.domain.common.Experiments
import com.zenridor.feature.abtesting.api.RemoteExperimentValueMapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.ExperimentStorage
import remote.RemoteExperimentRepo
import remoteconfig.RemoteConfigImpl

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RemoteExperimentTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val firebase = FirebaseRemoteConfig.getInstance()

    /** Publishes [values] and lets the app's update listener activate them. */
    private fun serve(values: Map<String, Any>) {
        firebase.setServerValues(values)
        // Without idling, the activation callback would still be queued and reads would return the
        // previous values.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun initializeFetchesAndActivates() {
        val reporter = RecordingReporter.install()
        firebase.setServerValues(mapOf("page_did_not_load_timeout_sec_android" to 12))
        val remoteConfig = RemoteConfigImpl(firebase)
        // initialize only starts the fetch; its completion runs on the main looper, so the idle
        // before the asserts is required.
        remoteConfig.initialize()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(12L, remoteConfig.getLong("page_did_not_load_timeout_sec_android"))
        // Keys the server never sent read as null, not as an empty string.
        assertNull(remoteConfig.getString("unknown"))
        // The last reported event confirms the fetch succeeded.
        assertEquals("Remote config fetched" to mapOf("success" to "true"), reporter.events.last())
    }

    @Test
    fun forcedVariantWinsAndIsKept() = runBlocking {
        RecordingReporter.install()
        val key = Experiments.testRemoteExperiment
        val storage = ExperimentStorage(folder.newDataStore())
        serve(emptyMap())
        val remoteConfig = RemoteConfigImpl(firebase)
        // The repo reads the tags in Experiments.keys and turns raw values into variants through
        // the base mappers.
        val repo = RemoteExperimentRepo(Experiments.keys, RemoteExperimentValueMapper.baseMappers, storage, remoteConfig)

        // With nothing served, the repo returns the key's default variant.
        assertEquals("group_default", repo[key].get())

        // A plain variant starts the experiment once; a later plain one does not replace it.
        serve(mapOf(key.tag to "group_b"))
        assertEquals("group_b", repo[key].get())
        serve(mapOf(key.tag to "group_c"))
        assertEquals("group_b", repo[key].get())

        // A forced variant replaces it, and stays once remote config no longer sends it.
        serve(mapOf(key.tag to "group_c!"))
        assertEquals("group_c", repo[key].get())
        serve(emptyMap())
        assertEquals("group_c", repo[key].get())
        // Storage keeps the raw value with its "!" marker, while the repo returns the variant
        // without it.
        assertEquals("group_c!", storage.getRawValue(key.tag))
        assertEquals(true, storage.isExperimentStarted(key.tag))
    }
}
