/*
 * Groups several small callbacks in one class; the untyped first and second fields are cast by
 * whichever interface method is called and, where it switches on it, by kind. shouldHold checks an
 * AccountInitializer against the activity's route state. apply loads a batch of stored events and
 * attaches their metadata from SQLite. execute deletes events by id or records dropped counts.
 * then forwards a Task to a Remote Config handler. An instance built with the wrong field types
 * throws ClassCastException in the casts.
 */
package app.launch

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.account.init.AccountInitializer
import app.events.EventQuery
import app.events.guard.GuardedBlock
import app.events.metrics.ErrorCode
import app.events.priority.EventKind
import app.events.store.DatabaseFunction
import app.events.store.EventAttribute
import app.events.store.EventRecord
import app.events.store.EventRepository
import app.events.upload.ConfigHolder
import app.splash.ScreenHoldCondition
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.zenridor.invoices.TofuActivity
import java.util.Date
import java.util.HashMap
import java.util.HashSet

class DeferredAction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : ScreenHoldCondition, Continuation<Any?, Any?>, GuardedBlock<Any?>, DatabaseFunction<Any?, Any?> {

    override fun shouldHold(): Boolean {
        val initializer = first as AccountInitializer
        val activity = second as TofuActivity
        // True only while initialization is unfinished and a route is already set; once
        // initialized, or while the route is null, it returns false.
        return !initializer.isInitialized.value && activity.viewModelLazy.value.routeState.value != null
    }

    override fun apply(o: Any?): Any? {
        val database = o as SQLiteDatabase
        val repository = first as EventRepository
        val config = repository.storeConfig
        val limit = config.loadBatchSize
        val query = second as EventQuery
        // Starts with up to loadBatchSize events of the query's own priority; the returned list is
        // extended and rewritten in place below.
        val list = repository.loadEvents(database, query, limit)
        // Fills the batch with events of the other kinds until the limit is reached.
        for (eventKind in EventKind.values()) {
            if (eventKind != query.priority) {
                val size = list.size
                // Other kinds are visited in EventKind declaration order. For example, a batch
                // size of 100 with 70 loaded leaves 30 for the next kind, and reaching 100 stops
                // the loop.
                val remaining = config.loadBatchSize - size
                if (remaining <= 0) {
                    break
                }
                list.addAll(repository.loadEvents(database, query.withPriority(eventKind), remaining))
            }
        }
        val map = HashMap<Long, MutableSet<EventAttribute>>()
        // For example, ids 4, 7 and 9 give "event_id IN (4,7,9)"; an empty list gives "event_id IN
        // ()".
        val builder = StringBuilder("event_id IN (")
        var index = 0
        while (index < list.size) {
            builder.append(list[index].id)
            if (index < list.size - 1) {
                builder.append(',')
            }
            index++
        }
        val selection = builder.append(')')
        val cursor: Cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            selection.toString(),
            null,
            null,
            null,
            null,
        )
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                // Metadata rows are grouped by event id, and a set is created on the first row
                // seen for each id.
                var set = map[eventId]
                if (set == null) {
                    set = HashSet()
                    map[eventId] = set
                }
                set.add(EventAttribute(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close()
        }
        // Attaches the stored metadata to each loaded event.
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val record = iterator.next()
            // Events with no metadata rows stay as loaded.
            if (!map.containsKey(record.id)) {
                continue
            }
            val eventBuilder = record.event.toBuilder()
            val id = record.id
            for (attribute in map[id]!!) {
                eventBuilder.addMetadata(attribute.name, attribute.value)
            }
            val event = eventBuilder.build()
            // The record is replaced in place with the rebuilt event, keeping the same id and
            // query.
            iterator.set(EventRecord(id, record.query, event))
        }
        return list
    }

    override fun execute(): Any? {
        when (kind) {
            5 -> {
                val store = (first as ConfigHolder).eventStore as EventRepository
                val ids = second as Iterable<*>
                // With an empty id collection no statement is compiled or run.
                if (ids.iterator().hasNext()) {
                    val s = "DELETE FROM events WHERE _id in " + EventRepository.joinIds(ids)
                    store.openDatabase().compileStatement(s).execute()
                }
                return null
            }

            else -> {
                // Every kind other than 5 reads second as a map from String keys to Int counts and
                // records each count as dropped with ErrorCode.INVALID_PAYLOD.
                val holder = first as ConfigHolder
                for (entry in (second as Map<*, *>).entries) {
                    val count = (entry.value as Int).toLong()
                    val code = ErrorCode.INVALID_PAYLOD
                    val key = entry.key as String
                    (holder.metricsStore as EventRepository).recordDropped(count, key, code)
                }
                return null
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // Kind 1 passes a Date and kind 2 a map of fetch tasks; any other kind reads second as
            // a nullable Task.
            1 -> return ConfigFetchHandler.c(first as ConfigFetchHandler, second as Date, task)
            2 -> {
                val fetches = second as HashMap<String, Task<Void?>?>
                return ConfigFetchHandler.d(first as ConfigFetchHandler, fetches, task)
            }

            else -> return ConfigRealtimeHttpClient.a(first as ConfigRealtimeHttpClient, second as Task<Void?>?, task)
        }
    }
}
