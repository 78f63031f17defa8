/*
 * Tests the local experiment gateway, which picks a variant from a per-user percentile kept in a
 * preferences DataStore. UserPercentileProvider draws the percentile once and keeps it.
 * LocalExperimentGatewayImpl maps the percentile to a variant of the 20/30/50 test experiment,
 * stores it through ExperimentStorage and reports it to the recorder installed before each test.
 */
package com.zenridor.feature.abtesting

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import com.zenridor.common.preference.get
import com.zenridor.domain.common.LocalExperiments as LocalExperimentKeys
import kotlinx.coroutines.runBlocking
import local.experiment.LocalExperimentGatewayImpl
import local.experiment.UserPercentileProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import overrides.LocalExperiments
import remote.ExperimentStorage

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class LocalExperimentTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var reporter: RecordingReporter

    @Before
    fun setUp() {
        reporter = RecordingReporter.install()
    }

    /**
     * Each call builds a fresh store, so percentiles never leak between calls; with null the
     * provider draws its own percentile.
     */
    private fun variantFor(percentile: Int?): String = runBlocking {
        val store = folder.newDataStore()
        if (percentile != null) {
            // Seeding this key fixes the percentile the provider would otherwise draw.
            store.edit { it[intPreferencesKey("local_exp_user_percentile")] = percentile }
        }
        val gateway = LocalExperimentGatewayImpl(LocalExperiments, UserPercentileProvider(store), ExperimentStorage(store))
        gateway[LocalExperimentKeys.testLocalExperiment_20_30_50].get()
    }

    @Test
    fun percentileIsDrawnOnceAndKeptPerUser() = runBlocking {
        val store = folder.newDataStore()
        val first = UserPercentileProvider(store).getOrCreatePercentile()
        assertEquals(first, UserPercentileProvider(store).getOrCreatePercentile())
        // Percentiles must fall in 0..99, the 100 buckets that the split test checks.
        assert(first in 0..99)

        val gateway = LocalExperimentGatewayImpl(LocalExperiments, UserPercentileProvider(store), ExperimentStorage(store))
        val key = LocalExperimentKeys.testLocalExperiment_20_30_50
        val variant = gateway[key].get()
        repeat(3) { assertEquals(variant, gateway[key].get()) }
        assertEquals(variant, reporter.properties[key.tag])
        // Repeated reads reuse the stored variant, so the start event is sent once and the
        // property holds that variant.
        assertEquals(1, reporter.events.count { it.first == "Experiment started" })
    }

    @Test
    fun variantsSplitTheBucketByPercentile() {
        // Bucket boundaries: 0..19 give the 20 percent group, 20..49 the 30 percent group and
        // 50..99 the 50 percent default, so 19 gives group_a_20 while 20 gives group_b_30.
        assertEquals("group_a_20", variantFor(0))
        assertEquals("group_a_20", variantFor(19))
        assertEquals("group_b_30", variantFor(20))
        assertEquals("group_b_30", variantFor(49))
        assertEquals("group_default_50", variantFor(50))
        assertEquals("group_default_50", variantFor(99))
    }
}
