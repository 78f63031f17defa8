/*
 * Collects the app's Koin modules into one flat list that can be handed to Koin in a single call.
 */
package app.di

import app.di2.CoreModule
import app.modules.AnalyticsModule
import app.modules.ModuleComparator
import com.zenridor.common.analytics.api.generatedAnalyticModule
import com.zenridor.invoices.data.network.NetworkModule
import org.koin.core.module.Module

internal object AllModules {

    /**
     * The five listed modules come first, and ModuleComparator.modules is appended after them in
     * its own order.
     */
    val allModules: List<Module> = listOf(
        CoreModule.module,
        NetworkModule.module,
        InvoicesDataStore.dataStoreModule,
        generatedAnalyticModule,
        AnalyticsModule.module,
    ) + ModuleComparator.modules
}
