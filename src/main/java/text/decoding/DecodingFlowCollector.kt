/*
 * Provides flow collectors that turn each incoming item into output for a downstream consumer or
 * callback. Two of them decode each source to text using the stored charset, decoder and detection
 * settings and pass the result on. The third ignores the emitted value and converts the month
 * counter's current index into the start time of that month.
 */
package text.decoding

import paging.MonthCounter
import calendar.CalendarProvider

import converter.DecodeSource
import converter.DecodeSourceBase

import streaming.StreamDecodeSource

import decoder.TextDecoder

import io.ktor.utils.io.u_2

import java.nio.charset.Charset

import kotlin.ranges.IntRange

import kotlinx.coroutines.flow.FlowCollector

private class DecodingFlowCollector(
    private val consumer: FlowCollector<String?>,
    private val charset: Charset?,
    private val decoder: TextDecoder,
    private val detection: u_2,
) : FlowCollector<DecodeSource> {
    override suspend fun emit(value: DecodeSource) {
        consumer.emit(value.decode(charset, decoder, detection))
    }
}

private class StreamDecodingFlowCollector(
    private val consumer: FlowCollector<Any?>,
    private val charset: Charset?,
    private val decoder: TextDecoder,
    private val detection: u_2,
) : FlowCollector<DecodeSourceBase> {
    override suspend fun emit(value: DecodeSourceBase) {
        // The cast throws ClassCastException for any DecodeSourceBase that is not a
        // StreamDecodeSource.
        consumer.emit((value as StreamDecodeSource).decodeStream(charset, decoder, detection))
    }
}

// Reports the month shown at the current index; each year spans 12 indices.
private class DisplayedMonthCollector(
    private val monthCounter: MonthCounter,
    private val onDisplayedMonthChange: (Long) -> Unit,
    private val calendarProvider: CalendarProvider,
    private val yearRange: IntRange,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The index is read from monthCounter, not from value; for example, index 14 gives year
        // offset 1 and month 3, so the callback receives the start of month 3 in year
        // yearRange.first + 1.
        val yearOffset = monthCounter.currentIndex / 12
        val month = monthCounter.currentIndex % 12 + 1
        onDisplayedMonthChange(
            calendarProvider.getMonth(yearRange.first + yearOffset, month).startMillis
        )
    }
}
