package app.info

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The installed app's version as the settings screen shows it.
 */
@Parcelize
data class AppInfo(
    val versionName: String,
    val versionCode: Int,
) : Parcelable
