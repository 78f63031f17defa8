/*
 * Builds the invoice preview screen's UI state from a store resolved from a Koin scope that lives
 * as long as this view model. The first init block resolves the repository and store, and
 * registers closeables that close the scope and pass the view model and the scope to the ref
 * watcher. The second init block starts state saving with an initial action, registers the store's
 * epics, and turns each store state into a PreviewScreenState pushed to uiState. UI actions go
 * straight to the store through dispatch.
 */
package app.invoice.preview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.PlaceholderState
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.feature.preview.api.PreviewScreenParams
import com.zenridor.feature.preview.data.entity.InvoiceDataEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import preview.PreviewRepository
import preview.PreviewScreenState
import preview2.InitPreviewAction
import preview2.PreviewStore

internal class PreviewViewModel(
    previewParams: PreviewScreenParams,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    NavigationDispatcher by NavigationDispatcher(),
    ActionDispatcher {

    private val interactor: PreviewRepository
    private val store: PreviewStore

    init {
        val refWatcherProvider = lazy(LazyThreadSafetyMode.NONE, REF_WATCHER_PROVIDER)
        // The closeable runs when the view model is cleared, so the ref watcher starts watching
        // this instance only after it should be released.
        addCloseable(AutoCloseable { refWatcherProvider.value.watchRef(this, "ViewModel is cleared") })
        val refWatcher = refWatcherProvider.value

        // Koin scope owned by this view model, closed together with it
        val holder = lazy(LazyThreadSafetyMode.NONE) {
            // The scope id is this instance's toString(), so getOrCreateScope hands back any open
            // scope that has the same id.
            val scope = GlobalContext.get().getOrCreateScope(toString(), TypeQualifier(PreviewViewModel::class))
            // The scope is closed first and only then watched, so it is tracked only once it is
            // closed.
            addCloseable(AutoCloseable {
                scope.close()
                refWatcher.watchRef(scope, "Scope is closed")
            })
            scope
        }

        // The first read of holder.value creates the scope and registers its closeable; the next
        // read reuses that same scope.
        interactor = holder.value.get()
        // The store receives this view model, through which its epics navigate.
        store = holder.value.get { parametersOf(this@PreviewViewModel) }
    }

    /**
     * This initializer must stay above the second init block, which emits into uiState.
     */
    val uiState = MutableStateFlow(PreviewScreenState())

    init {
        launchStateSaving(savedStateHandle, store) { InitPreviewAction(previewParams) }

        // Epics run in viewModelScope, so they stop when the view model is cleared.
        store.registerEpics(viewModelScope)

        store.state
            .map { previewState ->
                val loadingState = if (previewState.isWasmArchiveLoaded) {
                    PlaceholderState.hidden()
                } else PlaceholderState.loading()

                // Only EDIT shows "send invoice"; CREATE, DETAILS and a null source all show
                // "done".
                val buttonTextTmp = when (previewState.source) {
                    PreviewScreenParams.Source.EDIT -> R.string.send_invoice
                    PreviewScreenParams.Source.CREATE -> R.string.done
                    PreviewScreenParams.Source.DETAILS -> R.string.done
                    null -> R.string.done
                }
                val buttonText = interactor.context.getString(buttonTextTmp)

                // For example, DETAILS shows "done" and also turns on the share behaviour.
                val isButtonShare = previewState.source == PreviewScreenParams.Source.DETAILS

                val accountData = previewState.accountData
                // A business name equal to this literal hides the web view, whatever the store
                // says.
                val isShowWebView = if (accountData?.businessName == "INIT_TEMPLATE_BUSINESS_NAME") {
                    false
                } else {
                    previewState.isShowWebView
                }

                // With no invoice, invoiceString is an empty string.
                val invoiceJson = previewState.invoice?.let { invoice ->
                    val invoiceDataEntity = interactor.mapper.mapToEntity(
                        invoice = invoice,
                        accountData = accountData,
                        logoUri = previewState.logoUri,
                    )
                    interactor.json.encodeToString(InvoiceDataEntity.serializer(), invoiceDataEntity)
                } ?: ""

                uiState.emit(
                    PreviewScreenState(
                        placeholderState = loadingState,
                        buttonText = buttonText,
                        isButtonShare = isButtonShare,
                        isShowLoading = previewState.isShowLoading,
                        isShowWebView = isShowWebView,
                        invoiceString = invoiceJson,
                    )
                )
            }.launchIn(viewModelScope)
    }

    /**
     * The UI goes through the store here; the view model keeps no action state of its own.
     */
    override fun dispatch(action: Action) {
        store.dispatch(action)
    }
}
