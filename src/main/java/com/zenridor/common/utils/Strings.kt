package com.zenridor.common.utils

fun String.isValidEmail() = Regex("^\\S+@\\S+") in this

/**
 * Counts line breaks plus one, so "a\nb" gives 2 and "" gives 1.
 */
fun String.lineCount(): Int {
    if (this.isEmpty()) {
        return 1
    }

    var count = 0
    var idx = 0
    // indexOf returns -1 when no further line break exists, so idx becomes 0
    do {
        count++

        idx = indexOf("\n", idx) + 1
    } while (idx != 0)

    return count
}
