/*
 * Wraps an untyped tag map, with EMPTY as a shared empty instance.
 */
package app.ui.state


data class Tags(val tags: Map<*, *>) {
    companion object {
        val EMPTY = Tags(emptyMap<Any?, Any?>())
    }
}
