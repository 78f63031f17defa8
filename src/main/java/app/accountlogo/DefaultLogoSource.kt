/*
 * Turns the content resolver's change notifications for a URI into a flow of Unit signals. It
 * registers an observer when collection starts and removes it when collection ends.
 */
package app.accountlogo

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.zenridor.feature.accountstorage.api.dependencies.PreviewPort
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Content changes as the system's content resolver reports them, descendants of the URI included.
 */
class DefaultLogoSource(private val context: Context) : PreviewPort {

    override fun recognize(uri: Uri): Flow<Unit> = callbackFlow {
        // onChange arrives on the main thread, through a Handler on the main looper.
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                // trySend never suspends the callback; if the flow's buffer is full, the signal is
                // dropped.
                trySend(Unit)
            }
        }
        context.contentResolver.registerContentObserver(uri, true, observer)
        // Runs when the collector cancels or the flow closes, so the observer never outlives
        // collection.
        awaitClose { context.contentResolver.unregisterContentObserver(observer) }
    }
}
