/*
 * Runs the handler chosen by kind against the held epic and emits its results into the supplied
 * collector. Each handler reads its dependencies straight from the epic, so kind and the epic's
 * concrete type must agree, or the cast in invoke throws ClassCastException. The account and
 * invoice handlers forward streams and return only when those streams complete, and the restore
 * handler emits one or two actions. The other four either emit a single corrective action, or they
 * save, navigate back or log analytics and then emit nothing.
 */
package app.account.epics

import app.subscriptionplans.epic.SubscriptionPlansEpicImpl
import catalog.CatalogViewModel
import app.catalog.state.CatalogState
import catalogstate.CloseSearchAction
import garvitro.AlleRenEpic
import clienteditorstate.AlleRenState
import clienteditorstate.ValidateClientAction
import clienteditorstate.isNameValid
import clienteditorstate.isPhoneValid
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.InvoiceType
import com.zenridor.common.analytics.events.addClient
import com.zenridor.common.analytics.events.addItem
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.invoices.entity.catalog.withId
import com.zenridor.feature.alleren.api.AlleRenScreenParams
import com.zenridor.feature.alleren.api.AlleRenScreenResult
import com.zenridor.feature.itemeditor.api.ItemEditorScreenParams
import com.zenridor.feature.itemeditor.api.ItemEditorScreenResult
import com.zenridor.feature.subscriptionplans.api.entity.SubscriptionPlansRestorePurchaseResult
import invoice.epic.InvoiceNavigationEpic
import invoicedetailsstate.InvoiceRoute
import app.sytatro.SytaTroEpic
import sytatro.redux.SytaTroState
import invoicesharingstate.Sharing
import app.itemeditor.epics.ItemEditorEpic
import itemeditorstate.FieldsNotFilledAction
import prilaro.state.ItemEditorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import subscriptionplansstate.RestoreDoneAction
import subscriptionplansstate.RestoreResultAction

class MultiEpicCoroutine(
    val kind: Int,
    val epic: Epic<*>,
) {

    // kind selects which epic's handler runs:
    // 0 — AccountEpic
    // 1 — SubscriptionPlansEpicImpl
    // 2 — InvoiceNavigationEpic
    // 3 — SytaTroEpic
    // 4 — CatalogViewModel
    // 5 — ItemEditorEpic
    // any other — AlleRenEpic
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // Kinds 0 and 1 ignore value; every other kind casts it, so value must be that handler's
        // state or route type.
        when (kind) {
            0 -> startAccount(collector, epic as AccountEpic)
            1 -> restorePurchase(collector, epic as SubscriptionPlansEpicImpl)
            2 -> observeInvoice(collector, value as InvoiceRoute, epic as InvoiceNavigationEpic)
            3 -> sendInvoiceEmail(collector, value as SytaTroState, epic as SytaTroEpic)
            4 -> webViewBack(collector, value as CatalogState, epic as CatalogViewModel)
            5 -> saveItem(collector, value as ItemEditorState, epic as ItemEditorEpic)
            else -> saveClient(collector, value as AlleRenState, epic as AlleRenEpic)
        }
    }

    private suspend fun startAccount(
        collector: FlowCollector<Any?>,
        epic: AccountEpic,
    ) {
        val account = epic.accountGateway.observeAccount()
            .map { it.toAccountData() }
            .distinctUntilChanged()
        val logo = epic.accountLogoPort
            .observeLogo()
            .distinctUntilChanged()

        // Unlike AccountEpic.act, this emits raw pairs of account data and logo: it does not parse
        // the logo, wrap the pair in an action or switch dispatcher. combine emits nothing until
        // both sources have produced a value.
        collector.emitAll(combine(account, logo) { accountData, logoUri -> accountData to logoUri })
    }

    private suspend fun restorePurchase(
        collector: FlowCollector<Any?>,
        epic: SubscriptionPlansEpicImpl,
    ) {
        val result = epic.subscriptionPort.restorePurchase()
        // The result is always emitted first, so RestoreDoneAction, sent only for an Ok result,
        // always comes after it.
        collector.emit(RestoreResultAction(result))
        if (result is SubscriptionPlansRestorePurchaseResult.Ok) {
            collector.emit(RestoreDoneAction)
        }
    }

    private suspend fun observeInvoice(
        collector: FlowCollector<Any?>,
        params: InvoiceRoute,
        epic: InvoiceNavigationEpic,
    ) {
        // Forwards every update of the invoice with the route's id and suspends until that stream
        // ends.
        collector.emitAll(epic.invoiceStorageGateway.observeInvoice(params.params.invoiceId))
    }

    private suspend fun sendInvoiceEmail(
        collector: FlowCollector<Any?>,
        state: SytaTroState,
        epic: SytaTroEpic,
    ) {
        // An email is sent only when there is an invoice and a Sending state with a non-null
        // address; otherwise nothing is emitted.
        var next: Flow<Any?> = emptyFlow()
        val invoice = state.invoice
        if (invoice != null) {
            val email = (state.sharingState as? Sharing.Sending)?.emailToSend
            if (email != null) {
                // The send runs when next is collected below, and its return value becomes the
                // single emitted item.
                next = flow { emit(epic.sendInvoiceByEmail(invoice, email)) }
            }
        }
        collector.emitAll(next)
    }

    private suspend fun webViewBack(
        collector: FlowCollector<Any?>,
        state: CatalogState,
        epic: CatalogViewModel,
    ) {
        var next: Flow<Any?> = emptyFlow()
        // An open search is closed first with one CloseSearchAction and no navigation; back leaves
        // the screen only when no search is open.
        if (state.search != null) {
            next = flowOf(CloseSearchAction)
        } else {
            epic.navigationDispatcher.dispatch(Route.back)
        }
        collector.emitAll(next)
    }

    private suspend fun saveItem(
        collector: FlowCollector<Any?>,
        state: ItemEditorState,
        epic: ItemEditorEpic,
    ) {
        val params = epic.params
        var next: Flow<Any?> = emptyFlow()

        // A null or blank name yields only FieldsNotFilledAction: nothing is saved, returned or
        // navigated.
        if (state.item.name.isNullOrBlank()) {
            next = flowOf(FieldsNotFilledAction())
        } else {
            val source = params.source
            val item = state.item

            // A Selection source hands the item back to the caller. A Catalog source stores it
            // with withId and schedules an item sync. Any other source does neither but still
            // navigates back.
            if (source is ItemEditorScreenParams.Source.Selection) {
                epic.resultDispatcher.dispatch(
                    ItemEditorScreenResult((params.source as ItemEditorScreenParams.Source.Selection).position, item)
                )

                val hasNote = state.item.description.isNullOrEmpty().not()
                val hasDiscount = item.discount != null
                // wasAdded is true exactly when the selection carries no position.
                val wasAdded = (params.source as ItemEditorScreenParams.Source.Selection).position == null
                val hasTax = item.isTaxApplied

                GeneratedAnalytics.addItem(hasNote, hasDiscount, wasAdded, hasTax, InvoiceType.INVOICE)
            } else if (source is ItemEditorScreenParams.Source.Catalog) {
                epic.itemStoragePort.save(item.withId())
                epic.syncGateway.scheduleSync(SyncedResource.Items)
            }

            // Back navigation follows the result dispatch or the save, whatever the source.
            epic.navigationDispatcher.dispatch(Route.back)
        }

        collector.emitAll(next)
    }

    private suspend fun saveClient(
        collector: FlowCollector<Any?>,
        state: AlleRenState,
        epic: AlleRenEpic,
    ) {
        var next: Flow<Any?> = emptyFlow()

        // Either an invalid name or an invalid phone stops the save and emits
        // ValidateClientAction.
        if (state.isNameValid().not() || state.isPhoneValid().not()) {
            next = flowOf(ValidateClientAction())
        } else {
            val source = epic.params.source
            val client = state.client

            // Same split as saveItem: Selection returns the client and logs addClient, while
            // Catalog stores it with withId and schedules a client sync.
            if (source is AlleRenScreenParams.Source.Selection) {
                epic.resultDispatcher.dispatch(AlleRenScreenResult(client))

                val hasAddress = state.client.address != null
                val hasEmail = client.email != null
                val hasPhone = client.phone != null
                val hasTaxId = false

                GeneratedAnalytics.addClient(hasAddress, hasEmail, hasPhone, hasTaxId, InvoiceType.INVOICE)
            } else if (source is AlleRenScreenParams.Source.Catalog) {
                epic.clientStorage.save(client.withId())
                epic.syncGateway.scheduleSync(SyncedResource.Clients)
            }

            // Every valid client leads to back navigation, whatever the source.
            epic.navigationDispatcher.dispatch(Route.back)
        }

        collector.emitAll(next)
    }
}
