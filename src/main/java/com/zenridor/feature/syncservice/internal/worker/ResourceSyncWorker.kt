/*
 * Background WorkManager job that syncs one resource named in its input data. It maps the input to
 * a SyncedResource and takes the first executor from SyncExecutorsPort that supports it. It shows
 * an ongoing notification while the sync runs, then cancels it and turns the sync result into
 * success or failure.
 */
package com.zenridor.feature.syncservice.internal.worker

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zenridor.common.storage.api.entity.getErrorOrNull
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.stylekit.R
import com.zenridor.common.sync.SyncExecutor
import com.zenridor.common.sync.SyncedResource
import com.zenridor.feature.syncservice.api.dependencies.SyncExecutorsPort
import notifications.NotificationChannelFactory

class ResourceSyncWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val executorsPort: SyncExecutorsPort,
) : CoroutineWorker(context, workerParams) {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager

    override suspend fun doWork(): Result {
        // A missing "resource" key, an unknown slug, or "invoice" without "invoiceId" each throws
        // IllegalArgumentException. For example, resource "invoice" with invoiceId "42" yields
        // SyncedResource.Invoice("42").
        val resourceSlug = inputData.getString("resource") ?: throw IllegalArgumentException()
        val resource = when (resourceSlug) {
            "invoice" -> SyncedResource.Invoice(
                invoiceId = inputData.getString("invoiceId") ?: throw IllegalArgumentException()
            )

            "account" -> SyncedResource.Account
            "items" -> SyncedResource.Items
            "invoices" -> SyncedResource.Invoices
            "clients" -> SyncedResource.Clients
            else -> null
        } ?: throw IllegalArgumentException()

        // Executors are checked in list order and the first match is used. first throws
        // NoSuchElementException when no executor supports the resource.
        val executor = executorsPort.executors()
            .first { executor -> executor.isSupported(resource) }

        // Notification channels exist only from API 26, so on older devices the notification is
        // posted without creating a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelFactory.createChannel(
                name = applicationContext.getString(R.string.notification_sync_channel_name)
            ).apply {
                description = applicationContext.getString(
                    R.string.notification_sync_channel_description
                )
            }.also(notificationManager::createNotificationChannel)
        }

        val notificationTitle = applicationContext.getString(
            R.string.notification_sync_title
        )
        // The same id, 9343, is passed to cancel below, which removes this ongoing notification
        // once executeSync returns.
        notificationManager.notify(
            /* id = */ 9343,
            /* notification = */ NotificationCompat.Builder(
                applicationContext,
                NotificationChannelFactory.SYNC_CHANNEL_ID
            ).setContentTitle(notificationTitle).setTicker(notificationTitle)
                .setSmallIcon(R.drawable.ic_replay_24).setOngoing(true).build()
        )

        // force is true only when the input holds a Boolean true under "force". A missing or
        // non-Boolean value gives false.
        val syncResult = executor.executeSync(
            resource = resource,
            force = inputData.keyValueMap["force"] as? Boolean ?: false
        )

        notificationManager.cancel(9343)

        return if (syncResult.isSuccess) {
            Result.success()
        } else {
            Exception(syncResult.getErrorOrNull()).printStackTrace()
            Result.failure()
        }
    }
}
