/*
 * Keeps the preference list screen state up to date. Creation resolves a PreferenceItemsLoader
 * from a Koin scope bound to this view model and sets an empty list. It then observes every
 * Features, Experiments and LocalExperiments key through the loader's gateway. Each distinct
 * change of any key rebuilds all three sections and emits the result. This runs in viewModelScope,
 * so collection ends when the view model is cleared.
 */
package preferencelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenridor.common.preference.get
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.domain.common.Experiments
import com.zenridor.domain.common.Features
import com.zenridor.domain.common.LocalExperiments
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import org.koin.core.context.GlobalContext

class PreferenceListViewModel : ViewModel() {

    val state: MutableStateFlow<PreferenceListScreenState>

    init {
        val refWatcher by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<RefWatcher>() }
        addCloseable { refWatcher.watchRef(this) }

        val loader = viewModelKoinScope(refWatcher).value.get<PreferenceItemsLoader>()

        // The list stays empty until the first observed preference emits.
        state = MutableStateFlow(PreferenceListScreenState(emptyList()))

        // Rebuild the whole list whenever any preference value changes
        (Features.keys + Experiments.keys + LocalExperiments.keys)
            .map { loader.preferenceGateway[it].observe().distinctUntilChanged() }
            .merge()
            .map { loader.buildItems() }
            .onEach { state.emit(it) }
            .launchIn(viewModelScope)
    }

}
