package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Builds the app's notification channels. Channels exist only from API 26 on; the caller registers
 * the built channel with NotificationManager.createNotificationChannel, which keeps an existing
 * channel's importance and updates only its name and description.
 */
object NotificationChannelFactory {
    /** The ongoing notification of a background sync (ResourceSyncWorker). */
    const val SYNC_CHANNEL_ID = "invoice_sync_notification_channel"

    /** Push messages from the backend (PushGateway.handleSingleMessage). */
    const val PUSH_CHANNEL_ID = "push_notification_channel"

    /**
     * A channel with the given user-visible [name]; the sync channel unless [id] says otherwise.
     * The sync channel is quiet, as its notification only shows progress.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(
        name: String,
        id: String = SYNC_CHANNEL_ID,
        importance: Int = NotificationManager.IMPORTANCE_LOW,
    ): NotificationChannel = NotificationChannel(id, name, importance)
}
