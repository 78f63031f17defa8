/*
 * Tracks one view's attach state and bound request, handing its holder out once more after a
 * re-attach and tearing the binding down on detach.
 */
package app.ui.state

import Wb.ScrollState
import android.os.Looper
import android.view.View
import androidx.lifecycle.C_2
import app.loader.RequestLoader

class ViewAttachListener : View.OnAttachStateChangeListener {
    var job: ScrollState? = null
    var holder: AttachedHolder? = null
    var binding: RestoreAccountContinuation? = null
    var attached = false

    @Synchronized
    fun acquire(): AttachedHolder {
        // The current holder is handed out once more after a re-attach, but only on the main thread
        if (holder?.takeIf { Looper.myLooper() == Looper.getMainLooper() } != null && attached) {
            // Clearing the flag limits reuse to one acquire per attach.
            attached = false
            return requireNotNull(holder)
        }
        // Otherwise any pending job is cancelled and a new holder replaces the old one.
        job?.cancel(null)
        job = null
        return AttachedHolder(2).also { holder = it }
    }

    override fun onViewAttachedToWindow(view: View) {
        // Without a binding, attach does nothing and the flag stays unchanged.
        val info = binding ?: return
        attached = true
        (info.loader as RequestLoader).load(info.request)
    }

    /**
     * The binding's job is cancelled, then the target, if it is a C_2, and the binding are each
     * passed to lifecycle.c.
     */
    override fun onViewDetachedFromWindow(view: View) {
        binding?.let {
            it.job.cancel(null)
            val observer = it.target
            it.lifecycle.let { lifecycle ->
                if (observer is C_2) lifecycle.c(observer)
                lifecycle.c(it)
            }
        }
    }
}
