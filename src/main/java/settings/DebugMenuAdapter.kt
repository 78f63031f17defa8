/*
 * Keeps one boolean under KEY in the given SharedPreferences.
 */
package settings

import android.content.SharedPreferences
import com.zenridor.feature.settings.api.dependencies.AppInfoPort
import com.zenridor.feature.settings.api.dependencies.DebugMenuPort

/**
 * Keeps the debug menu's switch in the app's preferences. Until it is switched, debug builds have
 * the menu on and release builds off.
 */
class DebugMenuAdapter(
    private val preferences: SharedPreferences,
    private val appInfoPort: AppInfoPort,
) : DebugMenuPort {

    /**
     * The fallback is read from AppInfoPort on every get, so nothing is stored until the setter
     * first runs.
     */
    override var isDebugMenuEnabled: Boolean
        get() = preferences.getBoolean(KEY, appInfoPort.isDebugBuild)
        set(value) {
            // apply writes to disk in the background, but the in-memory value changes at once, so
            // a get right after this already sees the new value.
            preferences.edit().putBoolean(KEY, value).apply()
        }

    private companion object {
        const val KEY = "debug_menu_enabled"
    }
}
