/*
 * Null-safe conversions between strings, BigDecimal, epoch-millisecond timestamps and Date, where
 * each function returns null for null input.
 */
package com.zenridor.common.utils

import java.math.BigDecimal
import java.util.Date

object CommonConverters {
    fun stringToBigDecimal(value: String?): BigDecimal? {
        // Text that cannot be parsed also yields null instead of throwing.
        return value?.toBigDecimalOrNull()
    }

    fun bigDecimalToString(value: BigDecimal?): String? {
        return value?.toPlainString()
    }

    fun timestampToDate(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
