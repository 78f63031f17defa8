/*
 * Helpers for copying between byte buffers and slicing them by absolute index, leaving the
 * callers' positions and limits untouched.
 */
package app.bytes

import buffers.BufferUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal object ByteBuffers {

    val EMPTY_BUFFER = ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN)

    fun copyBytes(
        src: ByteBuffer,
        dst: ByteBuffer,
        srcStartIndex: Int,
        count: Int,
        dstStartIndex: Int,
    ) {
        // The array fast path needs both buffers heap-backed and writable; arrayOffset shifts the
        // indices for buffers that start inside a larger array.
        if (src.hasArray() && dst.hasArray() && !src.isReadOnly && !dst.isReadOnly) {
            System.arraycopy(
                src.array(),
                src.arrayOffset() + srcStartIndex,
                dst.array(),
                dst.arrayOffset() + dstStartIndex,
                count,
            )
        } else {
            // Duplicates carry their own position and limit, so bounding them here leaves src and
            // dst unchanged.
            val srcSlice = src.duplicate().also {
                it.position(srcStartIndex)
                it.limit(srcStartIndex + count)
            }
            val dstSlice = dst.duplicate().also {
                it.position(dstStartIndex)
            }
            dstSlice.put(srcSlice)
        }
    }

    fun slice(buffer: ByteBuffer, startIndex: Int, count: Int): ByteBuffer =
        BufferUtils.sliceRange(buffer, startIndex, count)

}
