/*
 * Suspends until the first length bytes of the given array have all been written to the channel.
 */
package app.channels

import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.writeFully

class ChannelWriterCopy(
    private val channel: ByteChannel,
    private val bytes: ByteArray,
    private val length: Int
) {

    suspend fun write() {
        channel.writeFully(bytes, 0, length)
    }
}
