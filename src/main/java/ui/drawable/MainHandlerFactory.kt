/*
 * Builds a Handler on the main Looper; mainHandler's lazy delegate invokes the shared instance
 * once.
 */
package ui.drawable

import android.os.Handler
import android.os.Looper

internal class MainHandlerFactory private constructor(): () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }

    companion object{
        @JvmField
        val instance = MainHandlerFactory()
    }
}
