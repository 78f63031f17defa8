/*
 * Adapts an Android Drawable into a Compose Painter. Size and an invalidation tick live in Compose
 * state, so a Drawable.Callback that bumps the tick and refreshes the size makes Compose redraw
 * and remeasure. Remember and forget events attach and detach that callback, toggle visibility,
 * and start or stop Animatable drawables. The callback posts frame runnables on the shared
 * main-thread handler.
 */
package ui.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

// Main-thread handler on which drawables schedule their animation frames
private val mainHandler: Handler by lazy(MainHandlerFactory.instance)

internal class DrawablePainter(
    val drawable: Drawable,
) : Painter(), RememberObserver {
    private var drawInvalidateTick: Int by mutableStateOf(0)
    // Negative intrinsic dimensions mean the drawable has no fixed size, so a width of -1 gives
    // Size.Unspecified.
    private var size: Size by mutableStateOf(
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        },
    )
    // Lazy, so it is built on the first remember and then reused; the painter keeps a strong
    // reference because Drawable holds its callback weakly.
    private val callback = lazy {
        object : Drawable.Callback {
            override fun invalidateDrawable(d: Drawable) {
                // Bump the tick so that the painter gets redrawn
                drawInvalidateTick++
                size = if (d.intrinsicWidth >= 0 && d.intrinsicHeight >= 0) {
                    Size(d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
                } else {
                    Size.Unspecified
                }
            }

            override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
                // Drawables schedule against uptimeMillis, the same clock that postAtTime uses.
                mainHandler.postAtTime(what, time)
            }

            override fun unscheduleDrawable(d: Drawable, what: Runnable) {
                mainHandler.removeCallbacks(what)
            }
        }
    }

    init {
        // Update the Drawable's bounds to match the intrinsic size
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override val intrinsicSize: Size
        get() = size

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0..1 to 0..255: 0.5 becomes 127.5, which rounds to 128; coerceIn clamps
        // out-of-range input.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    // Returning true tells Compose the drawable applies the filter itself; a null filter clears
    // it.
    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // setLayoutDirection needs API 23; older devices ignore the direction but still report it
        // as handled.
        if (Build.VERSION.SDK_INT >= 23) {
            drawable.layoutDirection = when (layoutDirection) {
                LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
                LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
            }
        }
        return true
    }

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            // Reading the tick makes this draw observe drawable invalidations
            @Suppress("UNUSED_EXPRESSION", "VALUE_NEVER_READ")
            drawInvalidateTick

            // Update the Drawable's bounds
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())

            // Draw the Drawable into the canvas
            try {
                // restore runs in finally, so the canvas matrix and clip come back even if draw
                // throws.
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }

    override fun onRemembered() {
        val callback = callback.value
        drawable.callback = callback
        // Passing restart=true makes the drawable act as if it had just become visible, so its
        // animations restart.
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    // Undoes onRemembered in reverse order.
    override fun onForgotten() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    // Abandoned observers never got onRemembered; the same teardown still leaves the drawable
    // stopped, hidden and detached.
    override fun onAbandoned() {
        onForgotten()
    }
}
