/*
 * Swaps the operands so that b.compareTo(a) gives descending order; reversed returns
 * NaturalOrderComparator.
 */
package sorting

internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(
        a: Comparable<Any>,
        b: Comparable<Any>
    ): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> =
        NaturalOrderComparator
}
