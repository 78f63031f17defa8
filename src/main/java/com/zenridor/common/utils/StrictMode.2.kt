package com.zenridor.common.utils

import android.os.StrictMode

private fun setStrictModeThreadPolicy(
    policy: StrictMode.ThreadPolicy? = null,
    adjustThreadPolicy: StrictMode.ThreadPolicy.Builder.() -> Unit = {}
) {
    // Building from the given policy keeps all of its settings, so the lambda only adds to them.
    // With no policy, the builder starts empty.
    val threadPolicy = (policy?.let(StrictMode.ThreadPolicy::Builder) ?: StrictMode.ThreadPolicy.Builder())
        .apply(adjustThreadPolicy)
        .build()

    StrictMode.setThreadPolicy(threadPolicy)
}

private fun setStrictModeVmPolicy(
    policy: StrictMode.VmPolicy? = null,
    adjustVmPolicy: StrictMode.VmPolicy.Builder.() -> Unit = {}
) {
    val vmPolicy = (policy?.let(StrictMode.VmPolicy::Builder) ?: StrictMode.VmPolicy.Builder())
        .apply(adjustVmPolicy)
        .build()

    StrictMode.setVmPolicy(vmPolicy)
}
