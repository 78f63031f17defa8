/*
 * Sets cache limits for the device: allowPooling and allowHardware are always true, and
 * memoryFraction is 0.2, or 0.15 on a low-RAM device. Any exception while querying the service
 * keeps 0.2, including the one thrown at !! when the service is null.
 */
package cache

import android.app.ActivityManager
import android.content.Context

import androidx.core.content.ContextCompat

class MemoryPolicy(context: Context) {
    val memoryFraction: Double
    val allowHardware: Boolean
    val allowPooling: Boolean

    init {
        this.allowPooling = true
        var memoryFraction = .2
        this.allowHardware = true

        try {
            val systemService: ActivityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
            if (systemService.isLowRamDevice) {
                memoryFraction = .15
            }
        } catch (ignore: Exception) {
        }

        this.memoryFraction = memoryFraction
    }
}
