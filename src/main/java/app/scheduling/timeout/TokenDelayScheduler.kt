/*
 * Posts a TokenRunnable for each token on the delegate's Handler to run after 90 minutes. The
 * runnable is also kept in a map keyed by token, because cancel must hand the same instance to
 * removeCallbacks. Only map access is guarded by lock.
 */
package app.scheduling.timeout

import tokens.RunToken
import tokens.TokenRunnable
import tasks.TaskLauncher
import android.os.Handler
import scheduler.SchedulerDelegate
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class TokenDelayScheduler(
    private val runnableScheduler: SchedulerDelegate<Handler>,
    val launcher: TaskLauncher,
) {

    private val timeoutMillis = TimeUnit.MINUTES.toMillis(90L)
    private val lock = Any()
    private val pendingTasks = LinkedHashMap<RunToken, Runnable>()

    fun schedule(token: RunToken) {
        val task = TokenRunnable(1, this, token)
        synchronized(lock) {
            pendingTasks[token] = task
        }
        runnableScheduler.delegate.postDelayed(task, timeoutMillis)
    }

    /**
     * A token that is unknown or already cancelled returns early without touching the Handler.
     */
    fun cancel(token: RunToken) {
        val existing = synchronized(lock) {
            pendingTasks.remove(token)
        } ?: return
        runnableScheduler.delegate.removeCallbacks(existing)
    }
}
