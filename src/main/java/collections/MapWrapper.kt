/*
 * wrapping puts a Map in a MapHolder, and the cast throws for null or a non-map; passthrough
 * returns the value unchanged.
 */
package collections

val wrapping: MapWrapper = MapWrapper(true)
        val passthrough: MapWrapper = MapWrapper(false)

class MapWrapper private constructor(val identity: Boolean) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (identity) {
            val m = value as Map<*, *>
            return MapHolder(m)
        }
        return value
    }
}
