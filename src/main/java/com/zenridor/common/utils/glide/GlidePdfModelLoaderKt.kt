@file:JvmName("GlidePdfModelLoaderKt")

package com.zenridor.common.utils.glide

private const val MAX_SIDE = 2160
private const val PAGE_SCREENSHOT_UPSCALE_MAX_FACTOR = 4

// Largest power of two (starting at 1) that keeps both sides within maxSide and does not exceed maxFactor
internal fun calculateUpscaleFactor(
    inWidth: Int,
    inHeight: Int,
    maxSide: Int,
    maxFactor: Int
): Int {
    // Starts at 1, so pages already larger than maxSide render at native size, never shrunk.
    var potential = 1
    while (inHeight * potential * 2 <= maxSide &&
        inWidth * potential * 2 <= maxSide &&
        potential * 2 <= maxFactor
    ) {
        potential *= 2
    }
    return potential
}
