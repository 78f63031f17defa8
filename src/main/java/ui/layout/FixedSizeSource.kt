/*
 * Returns the size it was built with; two instances are equal when their sizes are equal.
 */
package ui.layout

/**
 * Provider of constant internal [size].
 */
class FixedSizeSource(val size: Size) : SizeProvider {
    override suspend fun provide(): Size = size

    override fun equals(other: Any?): Boolean = other is FixedSizeSource && size == other.size

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
