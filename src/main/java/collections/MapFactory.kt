/*
 * holder creates a new MapHolder over an empty LinkedHashMap on each call; none always yields
 * null.
 */
package collections

import java.util.LinkedHashMap

val holder: MapFactory = MapFactory(true)
        val none: MapFactory = MapFactory(false)

class MapFactory private constructor(val identity: Boolean) : () -> Any? {
    override fun invoke(): Any? = if (identity) MapHolder(LinkedHashMap()) else null
}
