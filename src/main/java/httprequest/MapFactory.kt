/*
 * Supplies a new, empty, insertion-ordered LinkedHashMap on each invocation.
 */
package httprequest

internal object MapFactory : () -> MutableMap<Any, Any?> {
    override fun invoke(): MutableMap<Any, Any?> = LinkedHashMap()
}
