/*
 * Checks the pricing experiment through the app's Koin graph, which BackendRule starts. With no
 * remote values the preference gateway yields the built-in product list. A served variant replaces
 * that list entirely, and a variant with no products yields an empty list. Served values persist
 * across the process, so tearDown resets them.
 */
package com.zenridor.feature.abtesting

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.preference.get
import com.zenridor.domain.common.Experiments
import com.zenridor.domain.common.subscription.Product
import com.zenridor.feature.abtesting.internal.remote.pricing.PricingExperimentConfig
import com.zenridor.invoices.BackendRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class PricingExperimentTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Reads the pricing preference through the same gateway the app uses, blocking until it
     * resolves.
     */
    private fun products() = runBlocking { GlobalContext.get().get<PreferenceGateway>()[Experiments.pricing].get() }

    @After
    fun tearDown() = resetExperiments()

    @Test
    fun aRemoteVariantReplacesTheBuiltInProducts_andAnEmptyOneGivesNone() {
        // The declared default is empty, so the built-in product checked next does not come from
        // defaultValue.
        assertEquals(emptyList<Product>(), Experiments.pricing.defaultValue)
        val builtIn = Product(
            "com.getpaidapp.android.invoices.premium",
            listOf(
                Product.Plan("base-week-trial", "base-plan-week", true),
                Product.Plan("base-plan-month", null, false),
                Product.Plan("base-plan-year", null, false),
            ),
        )
        assertEquals(listOf(builtIn), products())

        // Both variant names end in "!", the marker that RemoteExperimentTest shows makes a served
        // variant replace one already kept.
        servePricing(
            PricingExperimentConfig(
                "year_only!",
                listOf(PricingExperimentConfig.ProductConfig("pro", listOf(PricingExperimentConfig.PlanConfig("year", isDefault = true)))),
            ),
        )
        // A plan configured only as default maps to a Plan with a null second field and a true
        // default flag.
        assertEquals(listOf(Product("pro", listOf(Product.Plan("year", null, true)))), products())

        servePricing(PricingExperimentConfig("empty!", emptyList()))
        assertEquals(emptyList<Product>(), products())
    }
}
