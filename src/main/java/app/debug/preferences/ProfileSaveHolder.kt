/*
 * Holds the preference screen state for preferenceKeyTag. On creation it resolves a
 * PreferenceValueStateLoader from a Koin scope tied to this ViewModel. It then runs one initial
 * load and one more for every refreshFlow signal, passing each result into stateFlow.
 */
package app.debug.preferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenridor.common.preference.OverriddenPreferenceGateway
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.viewModelKoinScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.koin.core.context.GlobalContext

class ProfileSaveHolder(
    val preferenceKeyTag: String,
    val preferenceGateway: OverriddenPreferenceGateway,
) : ViewModel() {
    val cache: PreferenceValueStateLoader = run {
        val refWatcherLazy = lazy(LazyThreadSafetyMode.NONE) {
            GlobalContext.get().get<RefWatcher>()
        }
        // The closeable is registered before the scope is built, so when this ViewModel is cleared
        // the RefWatcher is asked to watch this instance.
        addCloseable { refWatcherLazy.value.watchRef(this) }
        val refWatcher = refWatcherLazy.value
        viewModelKoinScope(refWatcher)
            .value
            .get<PreferenceValueStateLoader>()
    }
    val refreshFlow = MutableSharedFlow<Unit>()
    val stateFlow = MutableStateFlow(PreferenceValueScreenState())

    init {
        // Loads once on start and again on every refresh signal
        refreshFlow
            .onStart { emit(Unit) }
            .map { cache(preferenceKeyTag) }
            .onEach {
                // Each loaded state replaces the previous one, and StateFlow does not re-emit a
                // state equal to the current value.
                stateFlow.emit(it)
            }.launchIn(viewModelScope)
    }
}
