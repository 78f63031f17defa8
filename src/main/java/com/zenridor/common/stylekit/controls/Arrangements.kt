/*
 * Adds reverseEnd, a horizontal Arrangement that packs children at the end edge with the first
 * child outermost.
 */
package com.zenridor.common.stylekit.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Packs children against the end edge in reverse order: the first child sits at the end and each
 * next one at the start side of the previous.
 */
val Arrangement.reverseEnd: Arrangement.Horizontal
    get() = ReverseEndArrangement

private object ReverseEndArrangement : Arrangement.Horizontal {
    override fun Density.arrange(
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDirection,
        outPositions: IntArray,
    ) {
        // Positions are measured from the left, where the end edge lies in right-to-left layouts.
        if (layoutDirection == LayoutDirection.Ltr) {
            // For totalSize 100 and sizes 20 and 30, the first child gets 80 and the second 50,
            // leaving 0 to 50 empty.
            var end = totalSize
            sizes.forEachIndexed { index, size ->
                end -= size
                outPositions[index] = end
            }
        } else {
            // With the same sizes the first child gets 0 and the second 20, so the free space
            // lands on the right, which is the start side here.
            var start = 0
            sizes.forEachIndexed { index, size ->
                outPositions[index] = start
                start += size
            }
        }
    }

    override fun toString() = "Arrangement#ReverseEnd"
}
