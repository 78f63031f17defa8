/*
 * Declares the suspend DAO for catalog clients, all keyed by catalogId.
 */
package app.catalog2

/**
 * The catalog_client table; ClientCatalogDaoImpl runs the queries.
 */
interface CatalogCache {
    /**
     * Null when no row has this catalogId.
     */
    suspend fun find(catalogId: String): CatalogClientEntity?

    suspend fun getAllItems(): List<CatalogClientEntity>

    /**
     * Inserts or replaces by catalogId.
     */
    suspend fun put(clients: List<CatalogClientEntity>)

    /**
     * catalogId is the table's primary key, so this removes at most one row.
     */
    suspend fun delete(catalogId: String)

    /**
     * Deletes every client whose catalogId is not in [keepIds], so the table ends up holding only
     * the clients of a downloaded catalog.
     */
    suspend fun delete(keepIds: List<String>)

    suspend fun countClients(): Int
}
