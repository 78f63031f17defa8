package app.core

import android.app.Application
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.push.IntercomPushClient

/**
 * The Intercom channels the app talks to its user through: the messenger [client] and the
 * [pushClient] that gets the device's push token, both used with the [application].
 */
class IntercomGateway(
    val application: Application,
    val client: Intercom,
    val pushClient: IntercomPushClient,
)
