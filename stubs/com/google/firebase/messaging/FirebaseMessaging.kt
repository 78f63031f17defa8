/*
 * Stand-in for Firebase Cloud Messaging's entry point (com.google.firebase:firebase-messaging,
 * com.google.firebase.messaging.FirebaseMessaging), which no registry here serves. It makes the
 * device's registration token on this device; no message ever arrives.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val registrationToken: String = UUID.randomUUID().toString()

    /** The registration token, the same for every call in this process. */
    val token: Task<String>
        get() = Tasks.forResult(registrationToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
