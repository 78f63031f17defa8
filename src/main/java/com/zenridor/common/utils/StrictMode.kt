package com.zenridor.common.utils

import android.os.StrictMode.ThreadPolicy
import android.os.StrictMode.VmPolicy

object StrictMode {

    /**
     * While false, initFullStrictMode installs nothing and permitDiskReads just runs the block.
     */
    private const val STRICT_MODE_ENABLED = false
    fun initFullStrictMode(
        adjustThreadPolicy: ThreadPolicy.Builder.() -> Unit = {},
        adjustVmPolicy: VmPolicy.Builder.() -> Unit = {}
    ) {
        // Strict mode is turned off, so no policies are installed.
    }

    /**
     * Returns the block's result unchanged.
     */
    fun <T> permitDiskReads(block: () -> T): T {
        return block()
    }
}
