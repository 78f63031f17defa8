package com.zenridor.common.stylekit.format

import android.content.Context
import com.zenridor.common.stylekit.R
import com.zenridor.common.utils.locale
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * Describes when an invoice falls due relative to today, counting calendar days in the default
 * time zone.
 */
class DueFormatter(private val context: Context) {

    /**
     * The due date is [date] plus [dueDays] days. Today, tomorrow and yesterday get their own
     * words; later dates read "due" and earlier ones "overdue", each followed by the date. Any due
     * date before today is overdue.
     */
    fun format(date: Date, dueDays: Int): DueText {
        val dueDay = startOfDay(date).apply { add(Calendar.DAY_OF_YEAR, dueDays) }
        val today = startOfDay(Date())
        // Rounded, since a day across a daylight saving change is an hour shorter or longer.
        val daysLeft = ((dueDay.timeInMillis - today.timeInMillis) / MILLIS_PER_DAY).roundToLong()
        val dueDate = DateFormat.getDateInstance(DateFormat.MEDIUM, context.locale).format(dueDay.time)

        val text = when {
            daysLeft == 0L -> context.getString(R.string.due_date_today)
            daysLeft == 1L -> context.getString(R.string.due_date_tomorrow)
            daysLeft == -1L -> context.getString(R.string.due_date_yesterday)
            daysLeft > 1L -> context.getString(R.string.due_date_due) + " " + dueDate
            else -> context.getString(R.string.due_date_overdue) + " " + dueDate
        }
        return DueText(date = text, isOverdue = daysLeft < 0L)
    }

    private fun startOfDay(date: Date): Calendar = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private companion object {
        val MILLIS_PER_DAY = TimeUnit.DAYS.toMillis(1).toDouble()
    }

    /**
     * The due text to show and whether the due date has already passed.
     */
    data class DueText(val date: String, val isOverdue: Boolean)
}
