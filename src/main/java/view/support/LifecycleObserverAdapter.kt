/*
 * Lifecycle observer whose behavior depends on kind. Kind 0 removes a menu provider from its host
 * on destroy. Kind 1 pauses, resumes or finishes a LifecycleController's dispatch queue as the
 * owner's state changes. Any other kind refreshes a permission state on one chosen event. target
 * and arg must match kind or the casts throw.
 */
package view.support

import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.permissions.MutablePermissionState
import com.google.accompanist.permissions.PermissionStatus
import kotlinx.coroutines.Job

class LifecycleObserverAdapter(
    private val kind: Int,
    private val target: Any,
    private val arg: Any
): LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        if (kind==0) {
            val host = target as MenuHostHelper
            if (event == Lifecycle.Event.ON_DESTROY) host.removeMenuProvider(arg as MenuProvider)
            return
        }
        if (kind==1) {
            val o = target as LifecycleController
            val parentJob = arg as Job
            // On destroy the parent job is cancelled before the controller finishes.
            if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                parentJob.cancel(null)
                o.finish()
                return
            }
            val lifecycle = o.minState
            // With minState STARTED, a drop to CREATED pauses the queue. A later return to STARTED
            // or RESUMED unpauses it and drains the work queued in the meantime.
            if (source.lifecycle.currentState.compareTo(lifecycle) < 0) o.dispatchQueue.paused = true
            else if (o.dispatchQueue.paused) {
                // A finished queue cannot resume: check(false) throws IllegalStateException with
                // this message.
                if (o.dispatchQueue.finished) check(false) { "Cannot resume a finished dispatcher" }
                o.dispatchQueue.paused = false
                o.dispatchQueue.drainQueue()
                return
            }
            return
        }
        // Re-reads the permission status on the watched event unless it is already granted.
        val permissionState = arg as MutablePermissionState
        if (event == target as Lifecycle.Event && permissionState.status != PermissionStatus.Granted) {
            permissionState.status = permissionState.getPermissionStatus()
        }
    }
}
