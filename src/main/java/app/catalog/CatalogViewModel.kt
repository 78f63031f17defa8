package app.catalog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.catalog.state.NavStore
import app.catalog.state.OpenCatalogAction
import app.catalog.ui.CatalogItemFormatter
import app.catalog.ui.CatalogListItemState
import app.catalog.ui.CatalogScreenState
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.feature.catalog.api.CatalogScreenParams
import com.zenridor.feature.catalog.api.CatalogScreenResult
import com.zenridor.feature.catalog.api.dependencies.CatalogDebugData
import com.zenridor.feature.catalog.api.dependencies.CatalogDebugPort
import com.zenridor.feature.catalog.api.dependencies.CatalogStoragePort
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.core.parameter.parametersOf

/**
 * Screen view model that feeds paged clients or items from the nav store state and forwards every
 * dispatched action to that store.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CatalogViewModel(
  val params: CatalogScreenParams,
  savedStateHandle: SavedStateHandle,
  val storagePort: CatalogStoragePort,
  private val debugPort: CatalogDebugPort
) : ViewModel(),
    NavigationDispatcher by NavigationDispatcher(),
    ResultDispatcher<CatalogScreenResult> by ResultDispatcher(),
  InputFocusDispatcher by InputFocusDispatcher(),
  ActionDispatcher {
  
  val repository: CatalogItemFormatter
  
  private val store: NavStore
  
  init {
    // Dependency scope of this screen; it is closed, and handed to the ref watcher, when the view
    // model is cleared.
    val dependencies = viewModelKoinScope(refWatcher().value).value
    
    repository = dependencies.get<CatalogItemFormatter>()
    
    // The store's epic gets this view model as its navigation, result and focus dispatcher.
    store = dependencies.get<NavStore> {
      parametersOf(this, params)
    }
  }
  
  /**
   * Must be declared after the first init block: property initializers and init blocks run in
   * source order, and the next block reads store.
   */
  val settingsFlow = MutableStateFlow(CatalogScreenState())

  val state: StateFlow<CatalogScreenState> = settingsFlow.asStateFlow()

  /**
   * The whole catalog, as list rows.
   */
  val pagerFlow: Flow<PagingData<CatalogListItemState>> = store.state
    .map { it.type }
    .distinctUntilChanged()
    .flatMapLatest { pageData(it, null) }
    .cachedIn(viewModelScope)

  /**
   * The entries matching the search term; a missing term lists them all.
   */
  val searchPagerFlow: Flow<PagingData<CatalogListItemState>> = store.state
    .map { it.type to it.searchState?.searchTerm }
    .distinctUntilChanged()
    .flatMapLatest { (type, term) -> pageData(type, term) }
    .cachedIn(viewModelScope)

  /**
   * The sync state shown over the list while the version overlay setting is on.
   */
  val debugData = MutableStateFlow(null as CatalogDebugData?)
  
  init {
    
    // Registered before the epics so the saved state follows the store from its first actions.
    launchStateSaving(savedStateHandle, store) { OpenCatalogAction(params) }
    store.registerEpics(viewModelScope)

    store.state
      .onEach { ScreenStateBuilder(this)(it) }
      .launchIn(viewModelScope)
    
    // Debug data is chosen by screen type.
    when(params.type) {
      CatalogScreenParams.Type.Client -> debugPort.clientData()
      CatalogScreenParams.Type.Item -> debugPort.itemsData()
    }.onEach { debugData.value = it }
      .launchIn(viewModelScope)
  }

  private fun pageData(type: CatalogScreenParams.Type, query: String?): Flow<PagingData<CatalogListItemState>> =
    when (type) {
      CatalogScreenParams.Type.Client -> storagePort.clientPageData(query)
        .map { page -> page.map(ClientItemMapper(this)) }
      CatalogScreenParams.Type.Item -> storagePort.itemPageData(query)
        .map { page -> page.map { repository.item(it, params.currencyCode) } }
    }
  
  override fun dispatch(action: Action) {
    store.dispatch(action)
  }
}
