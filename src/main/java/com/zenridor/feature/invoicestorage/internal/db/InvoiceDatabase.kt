package com.zenridor.feature.invoicestorage.internal.db

import androidx.room.RoomDatabase
import invoicedb.InvoiceClientDao
import app.discount.InvoiceDao
import app.discount.InvoiceMetadataDao

/**
 * InvoiceDatabase_Impl supplies these accessors, each backed by a lazily created DAO.
 */
abstract class InvoiceDatabase : RoomDatabase() {

    abstract fun dao(): InvoiceDao

    abstract fun clientDao(): InvoiceClientDao

    abstract fun metadataDao(): InvoiceMetadataDao
}
