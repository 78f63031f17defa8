/*
 * Stand-in for androidx.room.paging.LimitOffsetPagingSource (androidx.room:room-paging), which no
 * registry here serves. A PagingSource over a Room query: each page is the query with LIMIT and
 * OFFSET, keyed by the offset; the source invalidates itself when Room's InvalidationTracker
 * reports a change to one of its tables.
 */
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, Value>() {

    private val observer = object : InvalidationTracker.Observer(arrayOf(*tables)) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }
    private val registered = AtomicBoolean(false)

    /**
     * Room's own source returns LoadResult.Invalid when it was invalidated during the load; this
     * stub always returns the page it read.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> =
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            // Registered on the first load; the tracker holds the observer weakly, as Room's own
            // source does, so an abandoned source is not kept alive.
            if (registered.compareAndSet(false, true)) {
                db.invalidationTracker.refreshVersionsSync()
                db.invalidationTracker.addWeakObserver(observer)
            }
            // Count and page are read in one transaction, so they agree.
            db.runInTransaction<LoadResult<Int, Value>> { loadPage(params) }
        }

    private fun loadPage(params: LoadParams<Int>): LoadResult<Int, Value> {
        val count = countRows()
        val key = params.key ?: 0
        val offset = when (params) {
            is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
            is LoadParams.Append -> key
            // A refresh past the end starts at the last full page.
            is LoadParams.Refresh -> if (key >= count) maxOf(0, count - params.loadSize) else key
        }
        val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize) else params.loadSize
        val rows = queryRows(limit, offset)
        val nextOffset = offset + rows.size
        // Room's source also ends paging with a null nextKey when a page comes back shorter than
        // its limit; here only an empty page or reaching the count does.
        return LoadResult.Page(
            data = rows,
            prevKey = if (offset <= 0 || rows.isEmpty()) null else offset,
            nextKey = if (rows.isEmpty() || nextOffset >= count) null else nextOffset,
            itemsBefore = offset,
            itemsAfter = maxOf(0, count - nextOffset),
        )
    }

    private fun countRows(): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )", sourceQuery.argCount)
        query.copyArgumentsFrom(sourceQuery)
        return try {
            db.query(query).use { if (it.moveToFirst()) it.getInt(0) else 0 }
        } finally {
            query.release()
        }
    }

    private fun queryRows(limit: Int, offset: Int): List<Value> {
        val argCount = sourceQuery.argCount
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", argCount + 2)
        query.copyArgumentsFrom(sourceQuery)
        query.bindLong(argCount + 1, limit.toLong())
        query.bindLong(argCount + 2, offset.toLong())
        return try {
            db.query(query).use { convertRows(it) }
        } finally {
            query.release()
        }
    }

    /** Maps the rows of one page. */
    protected abstract fun convertRows(cursor: Cursor): List<Value>

    /** Reloads around the item last seen, starting half a page before it. */
    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    override val jumpingSupported: Boolean
        get() = true
}
