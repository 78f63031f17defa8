/*
 * Stand-in for io.intercom.android.sdk.push.IntercomPushClient of the Intercom Android SDK, which
 * no registry here serves. It keeps the push token it is given and sends it nowhere.
 */
package io.intercom.android.sdk.push

import android.app.Application

class IntercomPushClient {
    /** The token of the last [sendTokenToIntercom]; null before it. */
    @Volatile
    var sentToken: String? = null
        private set

    /**
     * Ignores application, which the SDK uses to send the token.
     */
    fun sendTokenToIntercom(application: Application, token: String) {
        sentToken = token
    }
}
