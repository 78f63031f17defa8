/*
 * Stand-in for the Kotlin extensions of firebase-config (com.google.firebase.remoteconfig, file
 * RemoteConfig.kt), which no registry here serves.
 */
package com.google.firebase.remoteconfig

/** `remoteConfig[key]`: the value of [key], see [FirebaseRemoteConfig.getValue]. */
operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = getValue(key)
