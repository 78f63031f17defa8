/*
 * Parses single-unit ISO 8601 durations such as P3M into Period, and converts periods to
 * approximate day counts.
 */
package com.zenridor.common.utils

/** @throws IllegalArgumentException If not a valid ISO 8601 duration. */
fun String?.parsePeriod(): Period {
    fun formatError(): Nothing = throw IllegalArgumentException("See ISO 8601 duration format: $this")
    when {
        // Null, empty or non-P input is rejected before indexing.
        this.isNullOrEmpty() -> formatError()
        this[0] != 'P' -> formatError()
    }
    // Only the last character selects the unit, so P1Y2M fails, because 1Y2 is not an integer.
    val unit = when (last()) {
        'Y' -> PeriodUnit.Year
        'M' -> PeriodUnit.Month
        'W' -> PeriodUnit.Week
        'D' -> PeriodUnit.Day
        else -> formatError()
    }
    val value = try {
        // Example: P14D parses as Period(14, Day), and an empty middle as in PD throws and is
        // reported as a format error.
        substring(1, this.length - 1).toInt()
    } catch (e: NumberFormatException) {
        formatError()
    }
    return Period(value, unit)
}

/**
 * Uses fixed lengths, so P2M is 60 days.
 */
fun Period.days(): Int = value * unit.days()

fun PeriodUnit.days(): Int =
    when (this) {
        PeriodUnit.Year -> 365
        PeriodUnit.Month -> 30
        PeriodUnit.Week -> 7
        PeriodUnit.Day -> 1
    }
