/*
 * Reports the screen as a square whose side is the longer pixel dimension. For example, 1080×2400
 * gives 2400×2400, so rotation does not change the result. Two instances are equal when their
 * contexts are equal.
 */
package ui.layout

import android.content.Context
import kotlin.math.max

/**
 * Provides [Size] of screen
 */
class DisplaySizeSource(private val context: Context) : SizeProvider {
    override suspend fun provide(): Size {
        val metrics = context.resources.displayMetrics
        val max = max(metrics.widthPixels, metrics.heightPixels)
        val dimension = PixelDimension(max)
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean = other is DisplaySizeSource && context == other.context

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
