/*
 * The units a Period can use, each given a fixed day count.
 */
package com.zenridor.common.utils

enum class PeriodUnit {
    Year,
    Month,
    Week,
    Day
}
