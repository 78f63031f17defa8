/*
 * Stand-in for Huawei Mobile Services' instance id (com.huawei.hms:push,
 * com.huawei.hms.aaid.HmsInstanceId), which no registry here serves. It makes the anonymous
 * application id (AAID) on this device and talks to no HMS Core.
 */
package com.huawei.hms.aaid

import android.content.Context
import java.util.UUID

class HmsInstanceId private constructor() {
    /**
     * Random anew in each process, whereas HMS keeps the AAID across restarts.
     */
    private val aaid: String = UUID.randomUUID().toString()

    /** The AAID, the same for every call in this process. */
    val id: String
        get() = aaid

    companion object {
        private val instance = HmsInstanceId()

        @JvmStatic
        fun getInstance(context: Context): HmsInstanceId = instance
    }
}
