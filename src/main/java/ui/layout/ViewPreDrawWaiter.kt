/*
 * Resolves a view's size from ImmediateResult when that is non-null. Otherwise it suspends with a
 * SettingsContent registered as a pre-draw listener on the view's tree observer.
 */
package ui.layout

import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine
import sizing.ImmediateResult

/**
 * Provides the size of [view]. If it is already known, returns it immediately.
 * Otherwise waits for the next pre-draw pass.
 */
class ViewPreDrawWaiter(val view: View, val awaitDraw: Boolean) : SizeProvider {
    override suspend fun provide(): Size {
        val size = ImmediateResult(this)
        if (size != null) return size

        return suspendCancellableCoroutine { continuation ->
            val vto = view.viewTreeObserver

            val preDrawListener = SettingsContent(this, vto, continuation)

            vto.addOnPreDrawListener(preDrawListener)

            // Removing the listener on cancellation keeps a cancelled wait from staying registered
            // on the observer.
            continuation.invokeOnCancellation {
                vto.removeOnPreDrawListener(preDrawListener)
            }
        }
    }

    override fun equals(other: Any?): Boolean =
        other is ViewPreDrawWaiter && view == other.view && awaitDraw == other.awaitDraw

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + awaitDraw.hashCode()
        return result
    }
}
