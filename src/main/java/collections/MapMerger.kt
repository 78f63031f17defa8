/*
 * merge rebuilds a map from a MapHolder: it copies the base, then each active entry either sets
 * its key to its value as a map or removes the key when that map is empty. An empty result becomes
 * null; identity returns its input unchanged.
 */
package collections

val merge: MapMerger = MapMerger(true)
        val identity: MapMerger = MapMerger(false)

class MapMerger private constructor(val identity: Boolean) :
    (MapScope, Any?) -> Any? {
    override fun invoke(scope: MapScope, o: Any?): Any? {
        if (!identity)
            return o

        val m = o as MapHolder

        val map = m.base.toMutableMap()

        val entries = m.entries.values
        for (key in entries) {
            if (!key.active) continue

            val value = key.value.toMap()
            if (value.isEmpty())
                map.remove(key.key)
            else
                map[key.key] = value
        }

        return if (map.isEmpty()) null else map
    }
}
