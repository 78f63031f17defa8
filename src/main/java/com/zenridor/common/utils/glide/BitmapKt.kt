/*
 * Downscales a bitmap so its longer side is at most maxDimension, keeping the aspect ratio. For
 * example, 4000x3000 with 1000 gives ratio 0.25, which yields 1000x750.
 */
@file:JvmName("BitmapKt")

package com.zenridor.common.utils.glide

import android.graphics.Bitmap

import kotlin.math.max

internal fun Bitmap.scale(maxDimension: Int): Bitmap {
    val ratio = maxDimension.toFloat() / max(height, width).toFloat()
    return if (ratio >= 1.0) {
        Bitmap.createBitmap(this)
    } else {
        val width = (width * ratio).toInt()
        val height = (height * ratio).toInt()
        Bitmap.createScaledBitmap(this, width, height, false)
    }
}
