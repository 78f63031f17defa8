/*
 * Holds a loaded drawable together with its state and loading options, and defines value equality
 * by hand over all seven properties.
 */
package app.ui.state

import android.graphics.drawable.Drawable
import app.util.ImageScale
import cache.CacheKey

class DrawableResult(
    override val drawable: Drawable,
    override val state: AccountLocalStorageRepository,
    val scale: ImageScale,
    val tint: CacheKey?,
    val tag: String?,
    val animated: Boolean,
    val cached: Boolean
) : SettingsContent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableResult) return false
        // scale is compared by identity and the others with equals, so equal but distinct
        // ImageScale instances make two results unequal.
        return drawable == other.drawable &&
            state == other.state &&
            scale === other.scale &&
            tint == other.tint &&
            tag == other.tag &&
            animated == other.animated &&
            cached == other.cached
    }

    /**
     * The same seven fields are combined with multiplier 31; 1231 and 1237 are the values
     * Boolean.hashCode gives for true and false, and a null tint or tag adds 0.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = result * 31 + state.hashCode()
        result = result * 31 + scale.hashCode()
        result = result * 31 + (tint?.hashCode() ?: 0)
        result = result * 31 + (tag?.hashCode() ?: 0)
        result = result * 31 + (if (animated) 1231 else 1237)
        result = result * 31 + (if (cached) 1231 else 1237)
        return result
    }
}
