/*
 * Runs the debug-menu switch for SettingsEpic: one mode stores the menu's state in a port, and the
 * other emits the flipped state, so the two modes together form a toggle.
 */
package app.billing.mapping

import app.state.actions.DebugMenuAction
import com.zenridor.common.utils.redux.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The debug-menu part of [owner]: [mode] 0 keeps each [DebugMenuAction]'s choice in the debug menu
 * port and emits nothing; any other mode turns the menu over on each value, on debug builds only.
 */
internal fun SettingsActionMapper(
    actions: Flow<Action>,
    owner: SettingsEpic,
    mode: Int,
): Flow<Action> = flow {
    actions.collect { action ->
        when (mode) {
            // Mode 0 expects every action to be a DebugMenuAction; the cast throws for any other
            // type, which ends the flow.
            0 -> owner.debugMenuPort.isDebugMenuEnabled = (action as DebugMenuAction).loading
            else -> if (owner.appInfoPort.isDebugBuild) {
                // The emitted action holds the opposite of the stored value, so a stored true
                // gives DebugMenuAction(false). On a release build the action is ignored and
                // nothing is emitted.
                emit(DebugMenuAction(!owner.debugMenuPort.isDebugMenuEnabled))
            }
        }
    }
}
