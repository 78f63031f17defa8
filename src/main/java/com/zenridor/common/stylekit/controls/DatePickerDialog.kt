/*
 * Shows Material3's date picker in a dialog and converts between the app's Date values and the
 * picker's day millis. The incoming date becomes a UTC-midnight value to preselect, and the picked
 * value becomes local midnight before it reaches onDateSelected.
 */
package com.zenridor.common.stylekit.controls

import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenridor.common.stylekit.R
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import androidx.compose.material3.DatePickerDialog as MaterialDatePickerDialog

/**
 * The date a date picker opens on; null opens on today with nothing selected.
 */
data class DatePickerState(val date: Date?)

/**
 * What a date picker reports: the picked day, or that it was dismissed.
 */
class DatePickerCallbacks(
    val onDateSelected: (Date) -> Unit,
    val onDismiss: () -> Unit,
)

/**
 * A calendar dialog. OK reports the selected day as the start of that day in the default time
 * zone (and is disabled while no day is selected); Cancel, tapping outside or going back dismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDialog(state: DatePickerState, callbacks: DatePickerCallbacks) {
    /**
     * The initial selection is read when the picker state is first remembered; a later state.date
     * does not move the selection while the dialog stays composed.
     */
    val pickerState = rememberDatePickerState(initialSelectedDateMillis = state.date?.toUtcDayMillis())
    /**
     * Reading selectedDateMillis during composition recomposes the dialog on each pick, which
     * refreshes the OK button's enabled flag and click lambda.
     */
    val selectedMillis = pickerState.selectedDateMillis
    MaterialDatePickerDialog(
        onDismissRequest = callbacks.onDismiss,
        confirmButton = {
            TextButton(
                onClick = { selectedMillis?.let { callbacks.onDateSelected(it.utcDayToLocalDate()) } },
                enabled = selectedMillis != null,
            ) {
                Text(stringResource(R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = callbacks.onDismiss) {
                Text(stringResource(R.string.cancel))
            }
        },
    ) {
        DatePicker(state = pickerState)
    }
}

private val utc: TimeZone = TimeZone.getTimeZone("UTC")

// The picker counts days as UTC midnights; the app's dates live in the default time zone.
private fun Date.toUtcDayMillis(): Long {
    // In UTC+3, local midnight is 21:00 UTC of the day before, so passing the Date's millis
    // directly would preselect the wrong day.
    val local = Calendar.getInstance().apply { time = this@toUtcDayMillis }
    return Calendar.getInstance(utc).apply {
        // clear() drops the current time of day that getInstance starts with, so only the day
        // fields remain and the result is midnight.
        clear()
        set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
    }.timeInMillis
}

private fun Long.utcDayToLocalDate(): Date {
    val day = Calendar.getInstance(utc).apply { timeInMillis = this@utcDayToLocalDate }
    return Calendar.getInstance().apply {
        // Same reason as above: without clear() the returned Date would carry the current time of
        // day instead of local midnight.
        clear()
        set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
    }.time
}
