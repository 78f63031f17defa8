package app.core

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.w
import com.zenridor.common.storage.api.entity.hasError
import com.zenridor.common.stylekit.R
import com.zenridor.domain.account.gateway.AccountGateway
import gateway.PushGateway
import io.intercom.android.sdk.push.IntercomPushClient
import kotlinx.coroutines.runBlocking
import notifications.NotificationChannelFactory

/**
 * Registers the device's push token with the backend and Intercom, and shows push messages on the
 * push notification channel.
 */
class PushChannelManager(
    private val context: Context,
    private val accountGateway: AccountGateway,
    private val configSyncManager: ConfigSyncManager,
    private val intercomPushClient: IntercomPushClient,
) : PushGateway {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun registerDevice(token: String) {
        // FCM calls this on its own background thread and keeps the service only for the call,
        // so the upload runs to its end here. The token goes with the account's other identifiers.
        val result = runBlocking {
            configSyncManager.loadAccountIds(accountGateway.getAccount(), token)
        }
        if (result.hasError) {
            Logger.w(TAG, "Push token not registered")
        }
        intercomPushClient.sendTokenToIntercom(context.applicationContext as Application, token)
    }

    override fun handleSingleMessage(message: RemoteMessage) {
        // The text comes from the notification part, else from the data keys of the same name.
        val title = message.notification?.title ?: message.data[KEY_TITLE]
        val body = message.notification?.body ?: message.data[KEY_BODY]
        // A data-only message without text has nothing to show.
        if (title == null && body == null) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelFactory.createChannel(
                name = context.getString(R.string.notification_push_channel_name),
                id = NotificationChannelFactory.PUSH_CHANNEL_ID,
                importance = NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                description = context.getString(R.string.notification_push_channel_description)
            }.also(notificationManager::createNotificationChannel)
        }

        val pushId = message.data[KEY_PUSH_ID] ?: message.messageId ?: ""
        // The extras are what the activity's intent handling reports as "Push opened".
        val openApp = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(EXTRA_PUSH_ID, pushId)
                putExtra(EXTRA_PUSH_TYPE, message.data[KEY_TYPE] ?: "")
            }
            ?.let {
                PendingIntent.getActivity(
                    context,
                    pushId.hashCode(),
                    it,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            }

        notificationManager.notify(
            pushId.hashCode(),
            NotificationCompat.Builder(context, NotificationChannelFactory.PUSH_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setSmallIcon(R.drawable.ic_chat_bubble_24dp)
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build(),
        )
    }

    private companion object {
        const val TAG = "PushChannelManager"

        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"
        const val KEY_PUSH_ID = "push_id"
        const val KEY_TYPE = "type"

        const val EXTRA_PUSH_ID = "push_id_extra"
        const val EXTRA_PUSH_TYPE = "push_type_extra"
    }
}
