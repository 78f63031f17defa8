/*
 * Gives the push token as a cold flow, so every new collection asks Firebase again.
 */
package settings

import com.google.firebase.messaging.FirebaseMessaging
import com.zenridor.common.storage.api.call.generalCatchingCall
import com.zenridor.common.storage.api.entity.getPayloadOrNull
import com.zenridor.common.utils.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

/**
 * The device's push settings that the debug menu shows.
 */
class AccountSettingsStore(
    private val dispatchers: Dispatchers,
) {

    /**
     * The device's FCM push token; emits nothing when Firebase messaging gives none (not set up,
     * no messaging on the device).
     */
    val channel: Flow<String> = flow {
        // generalCatchingCall runs the await on the given dispatchers. A failure becomes a missing
        // payload, so the flow completes without emitting and does not throw.
        generalCatchingCall(dispatchers) { FirebaseMessaging.getInstance().token.await() }
            .getPayloadOrNull()
            ?.let { emit(it) }
    }
}
