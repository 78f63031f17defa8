/*
 * Orders values by their own compareTo; reversed returns ReverseOrderComparator, whose reversed
 * returns this object.
 */
package sorting

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(
        a: Comparable<Any>,
        b: Comparable<Any>
    ): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> =
        ReverseOrderComparator
}
