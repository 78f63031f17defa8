/*
 * Wraps Android StrictMode setup in an object whose initFullStrictMode installs no policies, and
 * whose permitDiskReads simply runs its block.
 */
package com.zenridor.common.utils

import android.os.StrictMode as AndroidStrictMode
import android.os.StrictMode.ThreadPolicy
import android.os.StrictMode.VmPolicy

object StrictMode {

    private const val STRICT_MODE_ENABLED = false
    fun initFullStrictMode(
        adjustThreadPolicy: ThreadPolicy.Builder.() -> Unit = {},
        adjustVmPolicy: VmPolicy.Builder.() -> Unit = {}
    ) {
        // Strict mode is turned off, so no policies are installed.
    }

    /**
     * Returns whatever the block returns, so a call can wrap an expression.
     */
    fun <T> permitDiskReads(block: () -> T): T {
        return block()
    }
}

private fun setStrictModeThreadPolicy(
    policy: AndroidStrictMode.ThreadPolicy? = null,
    adjustThreadPolicy: AndroidStrictMode.ThreadPolicy.Builder.() -> Unit = {}
) {
    // Copies the given policy when there is one, otherwise starts from an empty builder, then
    // applies the caller's adjustments before building.
    val threadPolicy = (policy?.let(AndroidStrictMode.ThreadPolicy::Builder) ?: AndroidStrictMode.ThreadPolicy.Builder())
        .apply(adjustThreadPolicy)
        .build()

    // A thread policy applies only to the calling thread.
    AndroidStrictMode.setThreadPolicy(threadPolicy)
}

private fun setStrictModeVmPolicy(
    policy: AndroidStrictMode.VmPolicy? = null,
    adjustVmPolicy: AndroidStrictMode.VmPolicy.Builder.() -> Unit = {}
) {
    // Follows the same copy-then-adjust steps as the thread policy, but the VM policy covers the
    // whole process.
    val vmPolicy = (policy?.let(AndroidStrictMode.VmPolicy::Builder) ?: AndroidStrictMode.VmPolicy.Builder())
        .apply(adjustVmPolicy)
        .build()

    AndroidStrictMode.setVmPolicy(vmPolicy)
}
