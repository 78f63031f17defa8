/*
 * Wraps named EmitContinuation entries; get returns an entry's value, or null for a missing key.
 */
package app.ui.state

import na.MapUtils

data class Parameters(
    val entries: Map<String, EmitContinuation>
) : Iterable<Pair<String, EmitContinuation>> {
    operator fun get(key: String): Any? = entries[key]?.value

    /**
     * Iteration first copies the entries into a list of pairs.
     */
    override fun iterator(): Iterator<Pair<String, EmitContinuation>> =
        entries.map { (key, value) -> key to value }.iterator()

    companion object {
        val EMPTY = Parameters(MapUtils.empty())
    }
}
