/*
 * Derives the next invoice number from the previous one.
 */
package com.zenridor.domain.invoices.entity.invoice

/**
 * The number after [number]: its trailing digits count up and keep their width, so "000" gives
 * "001" and "INV-099" gives "INV-100". A number that does not end in digits gets "1" appended.
 */
fun nextInvoiceNumber(number: String): String {
    val digits = number.takeLastWhile { it.isDigit() }
    val prefix = number.dropLast(digits.length)
    if (digits.isEmpty()) return prefix + "1"

    // BigInteger means no run of digits can overflow; 99 becomes 100, and padStart never shortens
    // a result that outgrew its width.
    val next = digits.toBigInteger().inc().toString()
    return prefix + next.padStart(digits.length, '0')
}
