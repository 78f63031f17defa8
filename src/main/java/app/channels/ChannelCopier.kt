/*
 * Tees one byte source into two channels: each chunk of up to 4096 bytes read from the source is
 * copied separately into both, until the source ends or both stop accepting writes.
 */
package app.channels

import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.core.copy
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.writePacket

class ChannelCopier(
    private val source: ByteReadChannel,
    private val input: ByteChannel,
    private val output: ByteChannel
) {

    suspend fun copy() {
        try {
            while (!source.isClosedForRead &&
                !(input.isClosedForWrite && output.isClosedForWrite)
            ) {
                source.readRemaining(4096).use { packet ->
                    try {
                        input.writePacket(packet.copy())
                        output.writePacket(packet.copy())
                    } catch (t: Throwable) {
                        // A failed write cancels the source and closes both destinations with that
                        // error, which ends the loop.
                        source.cancel(t)
                        input.close(t)
                        output.close(t)
                    }
                }
            }
            // If the source closed with an error, rethrowing it lets the catch below pass it on to
            // both destinations.
            source.closedCause?.let { throw it }
        } catch (t: Throwable) {
            input.close(t)
            output.close(t)
        } finally {
            input.close()
            output.close()
        }
    }
}
