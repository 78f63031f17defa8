/*
 * Stand-in for io.intercom.android.sdk.IntercomStatusCallback of the Intercom Android SDK, which no
 * registry here serves: the outcome of a user update.
 */
package io.intercom.android.sdk

interface IntercomStatusCallback {
    fun onSuccess()

    fun onFailure(intercomError: IntercomError)
}
