/*
 * Gathers the app and device facts that go into DeviceProperties: fixed identifiers, the system
 * release, maker and model from Build, the installed package's version name and code, and the time
 * zone offset.
 */
package engine

import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.zenridor.invoices.data.network.AppVersion
import com.zenridor.invoices.data.network.DeviceProperties
import java.util.TimeZone

object NetworkEngineFactory {

    /**
     * The device data that every request carries, read from the system on each call; the time
     * zone is the current offset from UTC in minutes.
     */
    fun deviceProperties(context: Context): DeviceProperties {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // getOffset is taken for the current instant, so it includes daylight saving; at UTC+5:30
        // it returns 19,800,000 ms, which gives 330.
        return DeviceProperties(
            appType = "invoices",
            store = "google",
            osType = "android",
            osVersion = Build.VERSION.RELEASE,
            deviceMake = Build.MANUFACTURER,
            deviceModel = Build.MODEL,
            timezone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60_000,
            appVersion = AppVersion(info.versionName ?: "", PackageInfoCompat.getLongVersionCode(info)),
        )
    }
}
