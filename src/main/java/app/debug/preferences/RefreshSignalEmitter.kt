/*
 * Triggers a reload by emitting on refreshFlow inside viewModelScope, because emit suspends.
 */
package app.debug.preferences

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun ProfileSaveHolder.emitRefreshSignal()
{
    viewModelScope.launch {
        refreshFlow.emit(Unit)
    }
}
