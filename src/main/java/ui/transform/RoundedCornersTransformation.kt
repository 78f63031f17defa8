package ui.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader

import kotlin.math.roundToInt

import ui.decode.DecodeUtils
import ui.layout.Dimension
import ui.layout.Scale
import ui.layout.Size

/**
 * A [Transformation] which rounds the corners of an image.
 *
 * This class can be used to round all four corners by passing the same radius to all parameters or
 * to round some corners and not others by passing different values.
 *
 * @param topLeftRadius the top-left corner radius in pixels.
 * @param topRightRadius the top-right corner radius in pixels.
 * @param bottomLeftRadius the bottom-left corner radius in pixels.
 * @param bottomRightRadius the bottom-right corner radius in pixels.
 */
class RoundedCornersTransformation(
    private val topLeftRadius: Float,
    private val topRightRadius: Float,
    private val bottomLeftRadius: Float,
    private val bottomRightRadius: Float
) : Transformation {

    init {
        // Negative radii are rejected up front. Zero is allowed and leaves that corner square.
        require(topLeftRadius >= 0 && topRightRadius >= 0 && bottomLeftRadius >= 0 && bottomRightRadius >= 0) {
            "All radii must be >= 0."
        }
    }

    /**
     * The key encodes all four radii, so transformations with equal radii share cached results.
     */
    override val cacheKey: String = "${javaClass.name}" +
        "-$topLeftRadius,$topRightRadius,$bottomLeftRadius,$bottomRightRadius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // Compute the required size of the output bitmap based on the size constraints.
        val outputWidth: Int
        val outputHeight: Int

        when (size) {
            Size.ORIGINAL -> {
                outputWidth = input.width
                outputHeight = input.height
            }

            else -> {
                val width = size.width
                val height = size.height

                // With both dimensions in pixels the output takes exactly that size, even if the
                // aspect ratio differs; the shader crop below handles the mismatch.
                if (width is Dimension.Pixels && height is Dimension.Pixels) {
                    outputWidth = width.px
                    outputHeight = height.px
                } else {
                    // Int.MIN_VALUE marks an undefined dimension, so only the defined side limits
                    // the fill multiplier.
                    val widthPx = if (width is Dimension.Pixels) width.px else Int.MIN_VALUE
                    val heightPx = if (height is Dimension.Pixels) height.px else Int.MIN_VALUE

                    val multiplier = DecodeUtils.computeSizeMultiplier(
                        srcWidth = input.width,
                        srcHeight = input.height,
                        dstWidth = widthPx,
                        dstHeight = heightPx,
                        scale = Scale.FILL
                    )

                    // For example, a 100x50 input with multiplier 2.0 gives a 200x100 output.
                    outputWidth = (multiplier * input.width).roundToInt()
                    outputHeight = (multiplier * input.height).roundToInt()
                }
            }
        }

        // Create a new canvas to draw onto.
        val config = input.config ?: Bitmap.Config.ARGB_8888
        val output = Bitmap.createBitmap(outputWidth, outputHeight, config)
        val canvas = Canvas(output)
        // The bitmap is cleared to transparent so the pixels outside the rounded path stay
        // see-through.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // Create a matrix which will center crop the input to the output.
        val matrix = Matrix()
        // FILL scaling covers the whole output, and the excess is split evenly by dx and dy. For
        // example, a 100x50 input into 100x100 gives scale 2.0, dx -50, dy 0.
        val scale = DecodeUtils.computeSizeMultiplier(
            srcWidth = input.width,
            srcHeight = input.height,
            dstWidth = outputWidth,
            dstHeight = outputHeight,
            scale = Scale.FILL
        ).toFloat()
        val dx = (outputWidth - input.width * scale) / 2
        val dy = (outputHeight - input.height * scale) / 2
        matrix.setTranslate(dx, dy)
        // preScale is applied before the translate, so the input is scaled first and then shifted
        // into the center.
        matrix.preScale(scale, scale)

        // Paint the input with a bitmap shader to use the matrix transformations.
        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply { setLocalMatrix(matrix) }

        // Draw the input scaled with its corners rounded to the output canvas.
        val radii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
        // The rect matches the output bounds, so each radius is measured in output pixels.
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path().apply { addRoundRect(rect, radii, Path.Direction.CW) }
        canvas.drawPath(path, paint)

        return output
    }

    /**
     * Equality matches cacheKey: only the four radii count.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is RoundedCornersTransformation) return false
        return topLeftRadius == other.topLeftRadius &&
            topRightRadius == other.topRightRadius &&
            bottomLeftRadius == other.bottomLeftRadius &&
            bottomRightRadius == other.bottomRightRadius
    }

    override fun hashCode(): Int {
        var result = topLeftRadius.hashCode()
        result = 31 * result + topRightRadius.hashCode()
        result = 31 * result + bottomLeftRadius.hashCode()
        result = 31 * result + bottomRightRadius.hashCode()
        return result
    }
}
