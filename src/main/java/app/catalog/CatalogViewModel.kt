package app.catalog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.catalog.state.NavStore
import app.catalog.ui.CatalogItemFormatter
import app.catalog.ui.CatalogScreenState
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.feature.catalog.api.CatalogScreenParams
import com.zenridor.feature.catalog.api.CatalogScreenResult
import com.zenridor.feature.catalog.api.dependencies.CatalogDebugPort
import com.zenridor.feature.catalog.api.dependencies.CatalogStoragePort
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * Screen view model that feeds paged clients and items from the nav store state and forwards every
 * dispatched action to that store.
 */
class CatalogViewModel(
  private val params: CatalogScreenParams,
  savedStateHandle: SavedStateHandle,
  private val storagePort: CatalogStoragePort,
  private val debugPort: CatalogDebugPort
) : ViewModel(),
    NavigationDispatcher by NavigationDispatcher(),
    ResultDispatcher<CatalogScreenResult> by ResultDispatcher(),
  InputFocusDispatcher by InputFocusDispatcher(),
  ActionDispatcher {
  
  private val repository: CatalogItemFormatter
  
  private val store: NavStore
  
  init {
    // The watcher is needed eagerly below, so the lazy only lets the closeable and the scope share
    // one instance.
    val refWatcherLazy = lazy(LazyThreadSafetyMode.NONE) { RefWatcher() }
    // Once the view model is cleared it is handed to the ref watcher
    addCloseable { refWatcherLazy.value.watch(this) }
    val refWatcher = refWatcherLazy.value
    
    // Dependency scope of this screen, resolved once on first access
    val dependencies = lazy(LazyThreadSafetyMode.NONE) {
      // The scope is named by this instance's toString, so each view model gets its own scope
      // rather than sharing one.
      GlobalContext.get().createScope<CatalogViewModel>(toString(), refWatcher)
    }
    
    repository = dependencies.value.get<CatalogItemFormatter>()
    
    // The store is created with the screen params, which also seed state saving below.
    store = dependencies.value.get<NavStore> {
      parametersOf(params)
    }
  }
  
  /**
   * Must be declared after the first init block: property initializers and init blocks run in
   * source order, and the next block reads store.
   */
  private val settingsFlow = MutableStateFlow(CatalogScreenState())
  
  val clientsFlow = MutableStateFlow(PagingData.empty<Client>())
  val itemsFlow = MutableStateFlow(PagingData.empty<Item>())
  val selectedClientFlow = MutableStateFlow(null as Client?)
  
  init {
    
    // Registered before the epics so the saved state follows the store from its first actions.
    launchStateSaving(savedStateHandle, store) { params }
    store.registerEpics(viewModelScope)

    store.state
      .onEach {
        settingsFlow.value = CatalogScreenState(
          mode = it.mode
        )
      }
      .launchIn(viewModelScope)
    
    // transformLatest drops the previous clients pager whenever any state change arrives, even one
    // that leaves the query unchanged.
    store.state
      .transformLatest { state ->
        emitAll(storagePort.clients(state.query))
      }
      .cachedIn(viewModelScope)
      .onEach { clientsFlow.value = it }
      .launchIn(viewModelScope)
    
    // Mapping to the query first keeps this pager from restarting on changes that do not touch the
    // query.
    store.state
      .map { it.query }
      .transformLatest { query ->
        emitAll(storagePort.items(query))
      }
      .cachedIn(viewModelScope)
      .onEach { itemsFlow.value = it }
      .launchIn(viewModelScope)
    
    // Debug data is chosen by screen type and each emitted value is dispatched into the store like
    // a user action.
    when(params.type) {
      CatalogScreenParams.Type.Client -> debugPort.clientData()
      CatalogScreenParams.Type.Item -> debugPort.itemsData()
    }.onEach { store.dispatch(it) }
      .launchIn(viewModelScope)
  }
  
  override fun dispatch(action: Action) {
    store.dispatch(action)
  }
}
