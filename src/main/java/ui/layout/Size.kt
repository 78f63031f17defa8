/*
 * Holds a width and height pair with value equality, so two separately built instances with equal
 * dimensions compare and hash the same.
 */
package ui.layout

/**
 * Size abstraction
 */
class Size(val width: PlanConfigCompanion, val height: PlanConfigCompanion) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // Multiplying by 31 makes the order matter, so swapping width and height usually changes
        // the hash.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {
        /**
         * Default value
         */
        @JvmField
        val DEFAULT = Size(UndefinedDimension, UndefinedDimension)
    }
}
