/*
 * Builds the Koin module for app services and gives Context a preferences DataStore.
 */
package app.di

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import org.koin.dsl.module

internal object InvoicesDataStore {

    val dataStoreModule = module(moduleDeclaration = ServicesModule)

    /**
     * The delegate hands back one DataStore instance for this file name.
     */
    val Context.dataStore by preferencesDataStore(name = "com.zenridor.invoices.datastore")
}
