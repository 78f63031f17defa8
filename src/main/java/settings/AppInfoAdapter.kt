/*
 * Reads app facts from the package manager and the application info.
 */
package settings

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.pm.PackageInfoCompat
import com.zenridor.feature.settings.api.dependencies.AppInfoPort

/**
 * The installed package's version, and whether it was built debuggable, read on each access.
 */
class AppInfoAdapter(private val context: Context) : AppInfoPort {

    /**
     * This is a getter, so every property access asks the package manager again. Flags 0 asks for
     * no extra data.
     */
    private val packageInfo get() = context.packageManager.getPackageInfo(context.packageName, 0)

    /**
     * The long version code is cut down to an Int. A value above Int.MAX_VALUE would wrap around.
     */
    override val versionCode: Int
        get() = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()

    /**
     * When versionName is null, orEmpty turns it into an empty string.
     */
    override val versionName: String
        get() = packageInfo.versionName.orEmpty()

    override val isDebugBuild: Boolean
        get() = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
