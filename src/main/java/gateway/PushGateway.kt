package gateway

import com.google.firebase.messaging.RemoteMessage

/**
 * Receives what Firebase Cloud Messaging gives the app: the device's token and the messages sent
 * to it. FCM calls both on a background thread of its service.
 */
interface PushGateway {

    /**
     * Registers the device's new FCM [token] with the backend, so pushes reach this device.
     */
    fun registerDevice(token: String)

    /**
     * Shows one received message as a notification that opens the app.
     */
    fun handleSingleMessage(message: RemoteMessage)
}
