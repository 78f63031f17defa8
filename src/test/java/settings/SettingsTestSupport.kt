package settings

import com.zenridor.feature.subscriptionplans.awaitUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/**
 * Runs [block] on a worker while the main looper runs, where the app's account starts and its
 * stores work.
 */
fun <T> onWorker(block: suspend () -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    awaitUntil { result.isCompleted }
    return runBlocking { result.await() }
}
