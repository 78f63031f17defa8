/*
 * Does the same as emitRefreshSignal: it launches one refreshFlow emission in viewModelScope.
 */
package app.debug.preferences

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun ProfileSaveHolder.emitReloadSignal()
{
    viewModelScope.launch {
        refreshFlow.emit(Unit)
    }
}
