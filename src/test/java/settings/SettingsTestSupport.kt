package settings

import com.zenridor.feature.subscriptionplans.awaitUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assume.assumeTrue
import java.io.FileDescriptor

/**
 * Runs [block] on a worker while the main looper runs, where the app's account starts and its
 * stores work.
 */
fun <T> onWorker(block: suspend () -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    awaitUntil { result.isCompleted }
    return runBlocking { result.await() }
}

/**
 * Android's image decoding closes a ParcelFileDescriptor, which Robolectric can do on this JDK only
 * when java.base opens java.io to it (surefire's argLine: --add-opens java.base/java.io=ALL-UNNAMED).
 */
fun assumeImageDecoding() {
    assumeTrue(
        "decoding a picked image needs --add-opens java.base/java.io=ALL-UNNAMED",
        FileDescriptor::class.java.module.isOpen("java.io", object {}.javaClass.classLoader.unnamedModule),
    )
}
