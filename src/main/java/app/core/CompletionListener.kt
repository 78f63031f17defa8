/*
 * Bridges a Play services task to a coroutine by completing the deferred with the task's result or
 * failure once the task finishes.
 */
package app.core

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CompletableDeferred

class CompletionListener<T : Any>(
    private val deferred: CompletableDeferred<T>,
    private val mode: Int,
) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        when (mode) {
            // On failure this mode completes with the task's own exception, or a fallback one when
            // the task reports none.
            0 -> {
                // Firebase installation id
                if (task.isSuccessful) {
                    deferred.complete(task.result)
                } else {
                    val ex = task.exception ?: Exception("Firebase id error")
                    deferred.completeExceptionally(ex)
                }
            }
            // Mode 1 and every other mode act alike: the result is asserted non-null and the
            // failure is wrapped in a new Throwable as its cause.
            1 -> {
                if (task.isSuccessful) {
                    deferred.complete(task.result!!)
                } else {
                    deferred.completeExceptionally(Throwable(task.exception))
                }
            }
            else -> {
                if (task.isSuccessful) {
                    deferred.complete(task.result!!)
                } else {
                    deferred.completeExceptionally(Throwable(task.exception))
                }
            }
        }
    }
}
