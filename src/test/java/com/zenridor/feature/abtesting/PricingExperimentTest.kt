package com.zenridor.feature.abtesting

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.pricing.experiment.PricingExperimentGatewayImpl
import com.zenridor.common.preference.get
import com.zenridor.domain.common.Experiments
import com.zenridor.domain.common.subscription.Product
import com.zenridor.feature.abtesting.internal.remote.pricing.PricingExperimentConfig
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import remote.ExperimentStorage

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PricingExperimentTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val remoteConfig = MapRemoteConfig()
    private lateinit var gateway: PricingExperimentGatewayImpl

    @Before
    fun setUp() {
        RecordingReporter.install()
        gateway = PricingExperimentGatewayImpl(Experiments.pricing, remoteConfig, ExperimentStorage(folder.newDataStore()))
    }

    private fun products() = runBlocking { gateway[Experiments.pricing].get() }

    @Test
    fun withoutRemoteValuesTheBuiltInProductsApply() {
        assertEquals(emptyList<Product>(), Experiments.pricing.defaultValue)
        assertEquals(
            listOf(
                Product(
                    "com.getpaidapp.android.invoices.premium",
                    listOf(
                        Product.Plan("base-week-trial", "base-plan-week", true),
                        Product.Plan("base-plan-month", null, false),
                        Product.Plan("base-plan-year", null, false),
                    ),
                ),
            ),
            products(),
        )
        assertNull(gateway.getOrNull(Experiments.testRemoteExperiment))
    }

    @Test
    fun forcedConfigApplies_andAnEmptyOneGivesNoProducts() {
        val yearly = PricingExperimentConfig(
            "year_only!",
            listOf(PricingExperimentConfig.ProductConfig("pro", listOf(PricingExperimentConfig.PlanConfig("year", isDefault = true)))),
        )
        remoteConfig.values["exp_pricing_plan_ongoing_android"] = "\$year_config"
        remoteConfig.values["year_config"] = Json.encodeToString(yearly)
        assertEquals(listOf(Product("pro", listOf(Product.Plan("year", null, true)))), products())

        remoteConfig.values["exp_pricing_plan_ongoing_android"] = "\$empty_config"
        remoteConfig.values["empty_config"] = Json.encodeToString(PricingExperimentConfig("empty!", emptyList()))
        assertEquals(emptyList<Product>(), products())
    }
}
