/*
 * Joins the generated Koin module with singletons for one Room database and three DAOs obtained
 * from it.
 */
package com.zenridor.feature.invoicestorage.api

import androidx.room.Room
import com.zenridor.feature.invoicestorage.internal.db.InvoiceDatabase
import org.koin.dsl.module
import org.koin.ksp.generated.module

val invoicesStorageModules = InvoicesStorageModule().module + module {
    single {
        // A missing migration makes Room recreate the database, which drops stored data.
        Room.databaseBuilder(get(), InvoiceDatabase::class.java, "invoiceDatabase")
            .fallbackToDestructiveMigration()
            .build()
    }
    single { get<InvoiceDatabase>().invoiceDao() }
    single { get<InvoiceDatabase>().discountRepository() }
    single { get<InvoiceDatabase>().invoiceMetadataDao() }
}
