/*
 * Passes Firebase Cloud Messaging callbacks to a PushGateway from Koin: each new token registers
 * the device, and each incoming message is handled on its own.
 */
package com.zenridor.invoices.data

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import gateway.PushGateway
import org.koin.android.ext.android.get

internal class FirebaseService : FirebaseMessagingService() {
    val pushNotifier: PushGateway = get()

    override fun onNewToken(freshToken: String) {
        pushNotifier.registerDevice(freshToken)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        pushNotifier.handleSingleMessage(message)
    }
}
