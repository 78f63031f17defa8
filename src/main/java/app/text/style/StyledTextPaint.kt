/*
 * Extends the platform TextPaint with brush, draw style, shadow and decoration setters. The last
 * shadow, decoration and draw style are cached in fields and compared on each call, so a repeated
 * value changes nothing, and a null argument to those setters is ignored.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import drawing.DrawStyle
import drawing.Fill
import drawing.Stroke
import geometry.Size
import graphics.Brush
import graphics.ColorDefaults
import graphics.PaintDelegate
import graphics.ShaderBrush
import graphics.Shadow
import graphics.SolidBrush
import graphics.toArgb
import textstyle.TextDecoration

internal class StyledTextPaint(density: Float) : TextPaint(Paint.ANTI_ALIAS_FLAG) {
    init {
        this.density = density
    }

    @JvmField
    val paintDelegate = PaintDelegate(this)

    @JvmField
    var shadow: Shadow = Shadow.None

    @JvmField
    var textDecoration: TextDecoration = TextDecoration.None

    @JvmField
    var drawStyle: DrawStyle? = null

    fun applyBrush(
        brush: Brush?,
        size: Size,
        alpha: Float,
    ) {
        // Only three cases go ahead: a shader brush with a known shader, a solid brush with a
        // known size, or no brush at all. A null brush clears the shader.
        if (brush is ShaderBrush && brush.shader != ColorDefaults.Unspecified || brush is SolidBrush && size != Size.Unspecified || brush == null) {
            // A NaN alpha keeps the paint's current alpha, so 255 becomes 1.0. Other values are
            // clamped, so 1.5 becomes 1.
            brush?.applyTo(
                if (alpha.isNaN()) paintDelegate.paint.alpha / 255f else alpha.coerceIn(0f, 1f),
                size,
                paintDelegate
            ) ?: paintDelegate.setShader(null)
        }
    }

    fun setDrawStyle(drawStyle: DrawStyle?) {
        drawStyle ?: return

        // A style that is neither Fill nor Stroke is still cached but changes nothing on the
        // paint.
        if (this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle

            when {
                drawStyle == Fill -> {
                    paintDelegate.setStyle(0)
                }

                drawStyle is Stroke -> {
                    paintDelegate.setStyle(1)
                    paintDelegate.strokeWidth = drawStyle.width
                    paintDelegate.paint.strokeMiter = drawStyle.miter
                    paintDelegate.strokeCap = drawStyle.cap
                    paintDelegate.strokeJoin = drawStyle.join
                    paintDelegate.paint.pathEffect = null
                }
            }
        }
    }

    fun setShadow(shadow: Shadow?) {
        shadow ?: return

        if (this.shadow != shadow) {
            this.shadow = shadow

            if (shadow == Shadow.None) {
                clearShadowLayer()
            } else {
                // A zero blur radius is sent as Float.MIN_VALUE, because Paint removes the shadow
                // layer when the radius is zero.
                setShadowLayer(
                    if (shadow.blurRadius == 0f) Float.MIN_VALUE else shadow.blurRadius,
                    shadow.offset.x,
                    shadow.offset.y,
                    shadow.color.toArgb()
                )
            }
        }
    }

    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null) return

        if (this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            // Bit 1 of the mask turns on underline, bit 2 strike-through.
            isUnderlineText = (textDecoration.mask or 1) == textDecoration.mask
            // A mask of 2 turns on only strike-through, while a mask of 3 turns on both flags.
            isStrikeThruText = (textDecoration.mask or 2) == textDecoration.mask
        }
    }
}
