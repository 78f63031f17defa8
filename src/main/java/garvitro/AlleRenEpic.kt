/*
 * Handles the client editor screen's actions by merging four streams, one per action type (close,
 * save, back and confirm delete), into the single action flow it returns. Saving and deleting each
 * read the current state once, then branch on params.source. In Selection mode the client, or null
 * on delete, goes back through resultDispatcher. In Catalog mode the client is written to or
 * removed from clientStoragePort and a Clients sync is scheduled. Close, back and delete are
 * handled by effect classes that receive this epic, while save runs inline, and a valid save or a
 * delete ends by dispatching Route.back.
 */
package garvitro

import app.garvitro.AlleRenState
import app.garvitro.CheckErrorsAction
import app.garvitro.CloseScreenAction
import app.garvitro.ConfirmDeleteAction
import app.garvitro.SaveClientAction
import app.garvitro.isEmailValid
import app.garvitro.isNameValid
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.InvoiceType
import com.zenridor.common.analytics.events.addClient
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.domain.invoices.entity.catalog.withId
import com.zenridor.feature.alleren.api.AlleRenScreenParams
import com.zenridor.feature.alleren.api.AlleRenScreenResult
import com.zenridor.feature.alleren.api.dependencies.ClientStoragePort
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * The constructor properties are public because ClientSelectionEffect and NavigateBackEffect read
 * params, the dispatchers, storage and sync through their owner reference, so making them private
 * would break those effects.
 */
class AlleRenEpic(
    val params: AlleRenScreenParams,
    val navDispatcher: NavigationDispatcher,
    val resultDispatcher: ResultDispatcher<AlleRenScreenResult>,
    val inputFocusDispatcher: InputFocusDispatcher,
    val clientStoragePort: ClientStoragePort,
    val syncGateway: SyncGateway,
) : Epic<AlleRenState> {
    /**
     * The opt-in is required for mapLatest and transformLatest, which kotlinx.coroutines marks as
     * experimental.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun act(
        states: Flow<AlleRenState>,
        actions: Flow<Action>,
    ): Flow<Action> {
        // DismissEffect is created with this epic and runs once for each CloseScreenAction.
        val dismissals = actions.filterIsInstance<CloseScreenAction>().onEach(DismissEffect(this)).skipAll()
        // Each save takes a snapshot of the current state with states.first(). If a newer save
        // arrives first, mapLatest and transformLatest cancel the unfinished work, so only the
        // latest save completes.
        val updates = actions.filterIsInstance<SaveClientAction>()
            .mapLatest { states.first() }
            .transformLatest { state ->
                // An invalid name or e-mail blocks saving and shows the errors.
                if (state.isNameValid().not() || state.isEmailValid().not()) {
                    // This is the only action the save stream emits; a valid save produces only
                    // side effects.
                    emit(CheckErrorsAction)
                } else {
                    val client = state.client
                    when (params.source) {
                        is AlleRenScreenParams.Source.Selection -> {
                            // In Selection mode the edited client goes back to the caller and
                            // nothing is written to storage.
                            resultDispatcher.dispatch(AlleRenScreenResult(client))
                            // The first three flags record which contact fields are set; for
                            // example, a client with only an email logs false, true, false. The
                            // fourth argument is always false and the type is always INVOICE.
                            GeneratedAnalytics.addClient(
                                client.address != null,
                                client.email != null,
                                client.phone != null,
                                false,
                                InvoiceType.INVOICE,
                            )
                        }

                        is AlleRenScreenParams.Source.Catalog -> {
                            // The write happens before the sync is scheduled, so the queued
                            // Clients sync comes after the stored change.
                            clientStoragePort.save(client.withId())
                            syncGateway.scheduleSync(SyncedResource.Clients)
                        }
                    }
                    // This runs after either branch, so a valid save closes the screen in both
                    // modes; a failed validation skips it and keeps the screen open.
                    navDispatcher.dispatch(Route.back)
                }
            }
        // Each back action only triggers NavigateBackEffect, which dispatches Route.back.
        val navigateBacks = actions.filterIsInstance<NavigateBackAction>().onEach(NavigateBackEffect(this)).skipAll()
        // The state is captured when the delete is confirmed, and ClientSelectionEffect acts on
        // that snapshot's client.
        val deletions = actions.filterIsInstance<ConfirmDeleteAction>()
            .mapLatest { states.first() }
            .onEach(ClientSelectionEffect(this))
            .skipAll()
        // merge collects all four streams concurrently, so actions from different streams can
        // interleave in any order.
        return merge(dismissals, updates, navigateBacks, deletions)
    }
}
