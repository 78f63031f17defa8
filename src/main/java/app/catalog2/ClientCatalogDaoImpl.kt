/*
 * Runs the catalog_client queries for CatalogCache on Room's executors through CoroutinesRoom, so
 * every method suspends instead of blocking. Reads go through select and the cursor mapping shared
 * with the paging source. Writes go through write or the insert adapter, each in its own
 * transaction.
 */
package app.catalog2

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room's implementation of [CatalogCache] over the catalog_client table.
 */
class ClientCatalogDaoImpl(val database: RoomDatabase) : CatalogCache {

    private val insertAdapter = object : EntityInsertionAdapter<CatalogClientEntity>(database) {
        // OR REPLACE makes put an upsert: a client whose catalogId already exists replaces the
        // whole row.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `catalog_client` (`catalogId`,`name`,`address`,`email`,`phone`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CatalogClientEntity) {
            // Indexes are 1-based and follow the column list above; nullable fields bind SQL NULL.
            statement.bindString(1, entity.catalogId)
            statement.bindNullable(2, entity.name)
            statement.bindNullable(3, entity.address)
            statement.bindNullable(4, entity.email)
            statement.bindNullable(5, entity.phone)
        }
    }

    override suspend fun find(catalogId: String): CatalogClientEntity? =
        select("SELECT * FROM catalog_client WHERE catalogId = ?", listOf(catalogId)).firstOrNull()

    override suspend fun getAllItems(): List<CatalogClientEntity> = select("SELECT * FROM catalog_client", emptyList())

    override suspend fun put(clients: List<CatalogClientEntity>) {
        CoroutinesRoom.execute(database, true) {
            database.beginTransaction()
            // The whole list is inserted in one transaction, so a failure on any row leaves the
            // table unchanged.
            try {
                insertAdapter.insert(clients)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    override suspend fun delete(catalogId: String) {
        write("DELETE FROM catalog_client WHERE catalogId = ?", listOf(catalogId))
    }

    override suspend fun delete(keepIds: List<String>) {
        val sql = StringBuilder("DELETE FROM catalog_client WHERE catalogId NOT IN (")
        // appendPlaceholders adds one placeholder per id, so two ids give NOT IN (?,?). With no
        // ids the list is empty and every client is deleted.
        appendPlaceholders(sql, keepIds.size)
        write(sql.append(")").toString(), keepIds)
    }

    override suspend fun countClients(): Int {
        val statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM catalog_client", 0)
        return CoroutinesRoom.execute(database, false, null) {
            try {
                // count(*) always yields one row; the 0 fallback covers only an empty cursor.
                query(database, statement, false, null).use { if (it.moveToFirst()) it.getInt(0) else 0 }
            } finally {
                // Releasing returns the statement to Room's pool, so it must not be used
                // afterwards.
                statement.release()
            }
        }
    }

    private suspend fun select(sql: String, args: List<String>): List<CatalogClientEntity> {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        // Arguments are bound as strings at 1-based positions before the query runs.
        args.forEachIndexed { index, arg -> statement.bindString(index + 1, arg) }
        return CoroutinesRoom.execute(database, false, null) {
            try {
                query(database, statement, false, null).use { it.toClientEntities() }
            } finally {
                statement.release()
            }
        }
    }

    private suspend fun write(sql: String, args: List<String>) {
        CoroutinesRoom.execute(database, true) {
            val statement = database.compileStatement(sql)
            args.forEachIndexed { index, arg -> statement.bindString(index + 1, arg) }
            database.beginTransaction()
            try {
                // A single update or delete in its own transaction, committed only if it does not
                // throw.
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    private fun SupportSQLiteStatement.bindNullable(index: Int, value: String?) {
        if (value == null) bindNull(index) else bindString(index, value)
    }
}
