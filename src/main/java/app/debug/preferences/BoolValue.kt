/*
 * Holds a nullable Boolean; toString renders it as Bool(value=...).
 */
package app.debug.preferences

data class BoolValue(val value: Boolean?) {
    override fun toString(): String = "Bool(value=$value)"
}
