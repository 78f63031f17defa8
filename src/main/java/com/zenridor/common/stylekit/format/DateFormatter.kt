package com.zenridor.common.stylekit.format

import android.content.Context
import com.zenridor.common.utils.locale
import java.text.DateFormat
import java.util.Date

/**
 * Formats dates in the medium style of the context's locale and the default time zone, e.g.
 * "Jan 5, 2024" in en-US.
 */
class DateFormatter(internal val context: Context) {

    fun format(date: Date): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, context.locale).format(date)
}
