/*
 * Lists the units an item's quantity can count.
 */
package com.zenridor.domain.invoices.entity.invoice

import kotlinx.serialization.Serializable

/**
 * What an item's quantity counts; NONE means plain pieces.
 */
@Serializable
enum class UnitType {
    NONE,
    HOURS,
    DAYS,
}
