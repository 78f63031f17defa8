/*
 * Function object that applies a new request, settings, name, value and args to a
 * PlanConfigSerializer. Settings are compared by reference and the name by equality, and only
 * those two mark a change; request, value and args are overwritten without one. Example: the same
 * settings instance with tag "a" replacing "b" still marks a change, so an open scope is reset.
 */
package collections

import dependency.DependencyScope

class ConfigUpdate2(
    private val planConfig: PlanConfigSerializer,
    private val request: ImageRequest,
    private val settings: SettingsContent,
    private val tag: String,
    private val value: Any?,
    private val args: Array<Any?>
) : () -> Unit {
    override fun invoke() {
        val holder = planConfig
        var changed = false
        if (holder.settings !== settings) {
            holder.settings = settings
            changed = true
        }
        if (holder.name != tag) {
            holder.name = tag
            changed = true
        }
        holder.request = request
        holder.value = value
        holder.args = args
        // A changed settings or name invalidates the current scope, so it is closed and registered again.
        if (holder.scope != null && changed) {
            (holder.scope as DependencyScope).close()
            holder.scope = null
            holder.refresh()
        }
    }
}
