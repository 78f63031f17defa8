package app.scope

import Wb.I_2
import Wb.K_2
import kotlin.coroutines.CoroutineContext

class ContextScope(
    val context: CoroutineContext
) : AutoCloseable, I_2 {
    override val coroutineContext: CoroutineContext
        get() = context

    /**
     * Closing cancels or finishes the context passed in, so every coroutine started in this scope
     * ends with it.
     */
    override fun close() {
        K_2.j(context, null)
    }
}
