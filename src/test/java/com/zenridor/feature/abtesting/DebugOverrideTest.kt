package com.zenridor.feature.abtesting

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.core.OverriddenPreferenceStore
import com.zenridor.common.preference.OverriddenPreference.Source
import com.zenridor.common.preference.get
import com.zenridor.common.preference.impl.CompositePreferenceRepo
import com.zenridor.common.preference.impl.SPOverriddenPreferenceRepo
import com.zenridor.common.preference.impl.SPPreferenceReader
import com.zenridor.domain.common.Experiments
import com.zenridor.domain.common.Features
import com.zenridor.domain.common.LocalExperiments as LocalExperimentKeys
import com.zenridor.feature.abtesting.api.LocalExperimentGateway
import com.zenridor.feature.abtesting.api.PricingExperimentGateway
import com.zenridor.feature.abtesting.api.RemoteConfig
import com.zenridor.feature.abtesting.api.RemoteExperimentGateway
import com.zenridor.feature.abtesting.api.RemoteExperimentValueMapper
import kotlinx.coroutines.runBlocking
import local.experiment.UserPercentileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.annotation.Config
import overrides.LocalExperiments
import remote.ExperimentStorage

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DebugOverrideTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val sp: SharedPreferences = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("overrides", Context.MODE_PRIVATE)

    /** The preference repo as app/di/PreferenceRepoDefinition builds it in a Koin definition. */
    private fun preferenceRepo(): CompositePreferenceRepo {
        val store = folder.newDataStore()
        return koinApplication {
            modules(module {
                single<SharedPreferences> { sp }
                single<DataStore<Preferences>> { store }
                single { ExperimentStorage(get()) }
                single { UserPercentileProvider(get()) }
                single<RemoteConfig> { MapRemoteConfig() }
                single { OverriddenPreferenceStore(get()) }
                single {
                    CompositePreferenceRepo(
                        listOf(
                            SPOverriddenPreferenceRepo(LocalExperimentGateway.get(LocalExperiments, this), get(), SPPreferenceReader.baseReaders),
                            SPOverriddenPreferenceRepo(PricingExperimentGateway.get(Experiments.pricing, this), get(), SPPreferenceReader.baseReaders),
                            SPOverriddenPreferenceRepo(
                                RemoteExperimentGateway.get(Experiments.keys, RemoteExperimentValueMapper.baseMappers, this),
                                get(),
                                SPPreferenceReader.baseReaders,
                            ),
                            get<OverriddenPreferenceStore>(),
                        ),
                    )
                }
            })
        }.koin.get()
    }

    @Test
    fun overrideWinsAndCanBeCleared() = runBlocking {
        RecordingReporter.install()
        val repo = preferenceRepo()
        val overlay = repo[Features.enableVersionOverlay]
        assertEquals(false, overlay.get())

        overlay.source = Source.Overridden
        overlay.overriddenValue = true
        assertEquals(true, overlay.get())
        assertEquals(true, repo[Features.enableVersionOverlay].get())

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
