/*
 * Wraps a CoroutineContext as a CoroutineScope that is also AutoCloseable. Closing it cancels that
 * context's Job and the coroutines under it.
 */
package app.scope

import kotlinx.coroutines.CoroutineScope as I_2
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class ContextScope(
    val context: CoroutineContext
) : AutoCloseable, I_2 {
    override val coroutineContext: CoroutineContext
        get() = context

    override fun close() {
        context.cancel(null)
    }
}
