/*
 * Routes a drawable's invalidate, schedule and unschedule calls to one of three targets, chosen by
 * kind and fixed at construction. Kind 1 treats the delegate as a DrawablePainter and uses the
 * main handler for timing. Kind 0 forwards every call to a WrappingDrawable's own self methods.
 * Any other kind ignores invalidation and passes scheduling on to the delegate when one is set.
 */
package drawable.callback

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Size
import ui.drawable.DrawablePainter
import ui.drawable.MAIN_HANDLER

class DrawableCallbackDelegate: Drawable.Callback {
    /**
     * Picks the branch in every callback; delegate must have the matching type or the cast throws.
     */
    private val kind: Int
    var delegate: Any? = null
    
    private fun discard(drawable: Drawable) {}
    
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }
    
    /**
     * Sets kind 2 and leaves delegate null, so scheduling calls do nothing until delegate is
     * assigned.
     */
    constructor() {
        kind = 2
    }
    
    override fun invalidateDrawable(drawable: Drawable) {
        when (kind) {
            1 -> {
                val painter = delegate as DrawablePainter
                // Bumps the counter so each invalidation changes the painter's value.
                painter.drawInvalidateTick++
                val painted = painter.drawable
                // A negative dimension means the drawable has no intrinsic size, so 24x24 gives
                // Size(24f, 24f) while -1x24 gives Size.Unspecified.
                painter.drawableIntrinsicSize =
                    if (painted.intrinsicWidth >= 0 && painted.intrinsicHeight >= 0)
                        Size(painted.intrinsicWidth.toFloat(), painted.intrinsicHeight.toFloat())
                    else Size.Unspecified
            }
            0 -> (delegate as WrappingDrawable).invalidateSelf()
            else -> discard(drawable)
        }
    }
    
    override fun scheduleDrawable(drawable: Drawable, runnable: Runnable, l: Long) {
        when (kind) {
            // The time is on the uptime clock, which is the base Handler.postAtTime expects.
            1 -> MAIN_HANDLER.postAtTime(runnable, l)
            0 -> (delegate as WrappingDrawable).scheduleSelf(runnable, l)
            else -> {
                // A non-null delegate that is not a Drawable.Callback makes this cast throw
                // ClassCastException.
                if (delegate as Drawable.Callback? != null)(delegate as Drawable.Callback?)?.scheduleDrawable(
                    drawable,
                    runnable,
                    l
                )
            }
        }
        
    }
    
    override fun unscheduleDrawable(drawable: Drawable, runnable: Runnable) {
        when (kind) {
            // Removes every pending post of this runnable on the handler, whichever drawable
            // scheduled it.
            1 -> MAIN_HANDLER.removeCallbacks(runnable)
            0 -> (delegate as WrappingDrawable).unscheduleSelf(runnable)
            else -> {
                if (delegate as Drawable.Callback? != null)(delegate as Drawable.Callback?)?.unscheduleDrawable(
                    drawable, runnable)
            }
        }
    }
}
