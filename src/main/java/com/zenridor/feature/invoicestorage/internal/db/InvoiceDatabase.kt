/*
 * Declares the Room database for invoices, with four entity tables at schema version 2 reached
 * through three DAO accessors.
 */
package com.zenridor.feature.invoicestorage.internal.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.discount.DiscountRepository
import app.discount.InvoiceDao
import app.discount.InvoiceMetadataDao
import app.invoice.data.ClientEntity
import app.invoice.data.InvoiceEntity
import app.invoice.data.InvoiceMetadataEntity
import app.invoice.data.ItemEntity

/**
 * Changing any listed entity's columns changes the schema, so the version here must be raised
 * along with it.
 */
@Database(
    entities = [InvoiceEntity::class, ClientEntity::class, ItemEntity::class, InvoiceMetadataEntity::class],
    version = 2,
)
abstract class InvoiceDatabase : RoomDatabase() {

    abstract fun invoiceDao(): InvoiceDao

    abstract fun discountRepository(): DiscountRepository

    abstract fun invoiceMetadataDao(): InvoiceMetadataDao
}
