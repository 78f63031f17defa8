/*
 * Stand-in for Firebase Installations (com.google.firebase:firebase-installations,
 * com.google.firebase.installations.FirebaseInstallations), which no registry here serves. It
 * makes the installation id on this device and registers nothing anywhere.
 */
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstallations private constructor() {
    private val installationId: String = UUID.randomUUID().toString()

    /** The installation id, the same for every call in this process. */
    val id: Task<String>
        get() = Tasks.forResult(installationId)

    companion object {
        private val instance = FirebaseInstallations()

        @JvmStatic
        fun getInstance(): FirebaseInstallations = instance
    }
}
