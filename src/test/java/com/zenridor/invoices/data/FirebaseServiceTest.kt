/*
 * Exercises FirebaseService, created through Robolectric, while BackendRule runs the app's setup.
 * One test delivers a new token and waits for the app's IntercomPushClient to record it. The other
 * delivers a data message and reads the posted notification from the shadow NotificationManager.
 */
package com.zenridor.invoices.data

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.RemoteMessage
import com.zenridor.invoices.BackendRule
import io.intercom.android.sdk.push.IntercomPushClient
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class FirebaseServiceTest {
    @get:Rule
    val backend = BackendRule()

    private val service = Robolectric.buildService(FirebaseService::class.java).create().get()

    @Test
    fun aNewTokenIsRegistered() {
        // FCM calls the service on a worker thread of its own.
        thread { service.onNewToken("fcm-token") }
        // The loop polls for up to 60 s and moves the main looper clock in 10 ms steps until a
        // token arrives. A timeout then shows up in the assert as null.
        val pushClient = GlobalContext.get().get<IntercomPushClient>()
        val end = System.currentTimeMillis() + 60_000
        while (pushClient.sentToken == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        assertEquals("fcm-token", pushClient.sentToken)
    }

    @Test
    fun aMessageIsShownAsANotification() {
        // Called directly with no idling afterwards, so the notification has to be posted before
        // onMessageReceived returns.
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com")
                .setMessageId("m-1")
                .addData("title", "Invoice paid")
                .addData("body", "Acme paid invoice 001")
                .build(),
        )

        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        // single() fails if the message posted no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Invoice paid", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Acme paid invoice 001", notification.extras.getString(Notification.EXTRA_TEXT))
    }
}
