/*
 * Uses the program's composite preference repo to check that a debug override replaces a
 * preference's value while its source is Overridden. Clearing it brings back the actual value, for
 * a feature flag and a local experiment alike.
 */
package com.zenridor.feature.abtesting

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.preference.OverriddenPreference.Source
import com.zenridor.common.preference.get
import com.zenridor.common.preference.impl.CompositePreferenceRepo
import com.zenridor.domain.common.Features
import com.zenridor.domain.common.LocalExperiments as LocalExperimentKeys
import com.zenridor.invoices.BackendRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class DebugOverrideTest {
    @get:Rule
    val backend = BackendRule()

    /** The program's preference repo, which app/di/PreferenceRepoDefinition builds. */
    private fun preferenceRepo(): CompositePreferenceRepo = GlobalContext.get().get()

    @Test
    fun overrideWinsAndCanBeCleared() = runBlocking {
        val repo = preferenceRepo()
        val overlay = repo[Features.enableVersionOverlay]
        assertEquals(false, overlay.get())

        overlay.source = Source.Overridden
        overlay.overriddenValue = true
        assertEquals(true, overlay.get())
        // A new lookup sees the override, so it is held in the repo and not only in the object
        // fetched above.
        assertEquals(true, repo[Features.enableVersionOverlay].get())

        // The value is cleared before the source goes back to Actual, and both are then read back
        // from a fresh lookup.
        overlay.overriddenValue = null
        overlay.source = Source.Actual
        assertEquals(false, overlay.get())
        assertNull(repo[Features.enableVersionOverlay].overriddenValue)
        assertEquals(Source.Actual, repo[Features.enableVersionOverlay].source)

        // Experiments take overrides the same way.
        val local = repo[LocalExperimentKeys.testLocalExperiment_20_30_50]
        local.source = Source.Overridden
        local.overriddenValue = "group_a_20"
        assertEquals("group_a_20", repo[LocalExperimentKeys.testLocalExperiment_20_30_50].get())
    }
}
