package sorting

import ranking.RankProvider

/**
 * Mode 0 compares by an array of selectors, the first non-equal result wins;
 * any other mode orders by descending rank.
 */
class SelectorComparator(
    private val value: Any?,
    private val mode: Int
) : Comparator<Any?> {
    override fun compare(
        a: Any?,
        b: Any?
    ): Int {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val selectors = value as Array<out (Any?) -> Comparable<*>?>
                // Selectors are applied in array order and the first non-zero result decides; an
                // empty array makes every pair equal.
                for (selector in selectors) {
                    val result = compareValues(selector(a), selector(b))
                    if (result != 0)
                        return result
                }
                return 0
            }
            else -> {
                val ranks = value as RankProvider
                // b minus a gives descending rank: ranks a=5, b=2 return 2-5=-3, so a sorts first.
                return ranks.rankOf(b) - ranks.rankOf(a)
            }
        }
    }
}
