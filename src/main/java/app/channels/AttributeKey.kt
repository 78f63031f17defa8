/*
 * Identifies an attribute by a non-empty name; keys with equal names are equal and share a hash
 * code.
 */
package app.channels

class AttributeKey(val name: String) {

    init {
        check(name.isNotEmpty()) { "Name can't be blank" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttributeKey) return false
        return name == other.name
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "AttributeKey: $name"
}
