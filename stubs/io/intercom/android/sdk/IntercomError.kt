/*
 * Stand-in for io.intercom.android.sdk.IntercomError of the Intercom Android SDK, which no registry
 * here serves: why a call to the SDK failed.
 */
package io.intercom.android.sdk

class IntercomError(val errorCode: Int, val errorMessage: String)
