/*
 * Handles completion of an activation task for RemoteConfigImpl. In either mode it logs whether
 * the task succeeded and emits on updateEvents, so collectors of updates hear about both initial
 * and realtime changes.
 */
package remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.remoteConfigFetched
import kotlinx.coroutines.launch

// mode 0: initial fetch-and-activate, any other mode: activation after a realtime config update
internal class FetchCompleteListener(
    private val owner: RemoteConfigImpl,
    private val mode: Int,
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        when (mode) {
            0 -> {
                GeneratedAnalytics.remoteConfigFetched(task.isSuccessful)
                // The emit is launched in the owner's main scope because onComplete is not a
                // suspend function.
                owner.scope.launch {
                    owner.updateEvents.emit(Unit)
                }
            }
            else -> {
                GeneratedAnalytics.remoteConfigFetched(task.isSuccessful)
                owner.scope.launch {
                    owner.updateEvents.emit(Unit)
                }
            }
        }
    }
}
