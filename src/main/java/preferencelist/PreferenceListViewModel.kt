package preferencelist

import Zb.A0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenridor.common.preference.get
import com.zenridor.common.utils.RefWatcher
import com.zenridor.domain.common.Experiments
import com.zenridor.domain.common.Features
import com.zenridor.domain.common.LocalExperiments
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class PreferenceListViewModel : ViewModel() {

    val state: MutableStateFlow<PreferenceListScreenState>

    init {
        val refWatcher by injectLazy<RefWatcher>()
        // The ref watcher watches this view model once it is closed.
        addCloseable { refWatcher.watch(this) }

        val loader = injectScoped<PreferenceItemsLoader>(refWatcher)

        // Starts empty until the first preference emission triggers a build.
        state = MutableStateFlow(PreferenceListScreenState(emptyList()))

        // Rebuild the whole list whenever any preference value changes
        (Features.keys + Experiments.keys + LocalExperiments.keys)
            .map { A0_2.m(loader.preferenceGateway[it].observe()) }
            .merge()
            .map { loader.buildItems() }
            .onEach { state.emit(it) }
            .launchIn(viewModelScope)
    }

}
