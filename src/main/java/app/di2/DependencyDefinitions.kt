/*
 * Defines factory lambdas that build catalog, AlleRen, currency selector, invoice discount and
 * tax, experiment and remote config objects from a DependencyHolder. Each lambda receives the
 * holder and a DefinitionParams, ignores the params, and pulls every constructor argument from the
 * holder by class, so nothing is resolved until a lambda is invoked. Several factories feed
 * others: the epic factories produce the objects that the store factories later look up, and
 * catalogApi supplies both sync executors. Each store factory pairs a new StateHolder with a
 * reducer and with epics wrapped in EpicMiddleware and passed through EpicListFactory.create.
 */
package app.di2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import dependencies.DependencyHolder
import catalog.paging.CatalogClientLocalStore
import catalog.paging.CatalogItemDebugStore
import catalog.paging.CatalogItemLocalDataSource
import catalog.paging.DataStoreDebugGateway
import app.catalog2.CatalogCache
import app.catalog2.ItemCache
import app.checkout.sheet.EmptyState
import app.checkout.sheet.SheetDependencies
import app.alleren.AlleRenArgs
import app.currency.ScreenContext
import app.currencyselector.CurrencySelectorViewModel
import app.invoice.adjustments.DiscountViewModel
import app.invoice.adjustments.TaxViewModel
import alleren.AlleRenViewModel
import garvitro.AlleRenEpic
import garvitro.ContactGateway
import garvitro.ContactsEpic
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.contacts.SystemContactReader
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.redux.EpicMiddleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.domain.common.CurrencyGateway
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.domain.invoices.entity.invoice.Tax
import com.zenridor.feature.catalog.api.CatalogScreenParams
import com.zenridor.feature.catalog.api.dependencies.CatalogNavigationPort
import com.zenridor.feature.catalog.api.dependencies.CatalogStoragePort
import com.zenridor.feature.catalogstorage.api.CatalogClientSyncExecutor
import com.zenridor.feature.catalogstorage.api.CatalogItemSyncExecutor
import com.zenridor.feature.catalogstorage.internal.api.CatalogApi
import com.zenridor.feature.alleren.api.AlleRenScreenParams
import com.zenridor.feature.alleren.api.dependencies.ClientStoragePort
import com.zenridor.feature.currencyselector.api.CurrencySelectorScreenParams
import com.zenridor.feature.invoicedetails.api.InvoiceDetailsScreenParams
import invoicedetails.InvoiceDetailsViewModel
import account.AccountDataSource
import local.experiment.UserPercentileProvider
import remote.ExperimentStorage
import remoteconfig.RemoteConfigImpl
import definitions.DefinitionParams
import preferences.PreferencesDataStore
import invoice.editor.DiscountState
import invoice.editor.DiscountStore
import invoice.editor.ReducerFunction
import invoice.editor.TaxStore
import invoice.editor.TaxesState
import catalogscreen.CatalogViewModel
import epics.EpicListFactory
import clienteditorstore.AlleRenReducer
import clienteditorstore.AlleRenState
import clienteditorstore.AlleRenStore
import focus.FocusActionAdapter
import currencyselectorstore.CurrencySelectorReducer
import currencyselectorstore.CurrencySelectorState
import currencyselectorstore.CurrencySelectorStore
import tax.TaxEpic
import currencyselectorepics.CurrencyNavigationEpic
import currencyselectorepics.LoadCurrenciesEpic
import currencyselectorepics.SelectCurrencyEpic

/**
 * Has no state of its own: every property is a lambda, so reading a property builds nothing, and
 * each invocation constructs a new instance. Because resolution is deferred, a factory may depend
 * on a type whose factory is declared further down.
 */
object DependencyDefinitions {

    /**
     * Needs six resolvable types, including the per-screen CatalogScreenParams. The result is
     * typed Any, so a caller only gets a CatalogViewModel back by casting.
     */
    val catalogViewModel: (DependencyHolder, DefinitionParams) -> Any = { holder, _ ->
        CatalogViewModel(
            holder.get(CatalogScreenParams::class),
            holder.get(CatalogNavigationPort::class),
            holder.get(NavigationDispatcher::class),
            holder.get(ResultDispatcher::class),
            holder.get(InputFocusDispatcher::class),
            holder.get(CatalogStoragePort::class)
        )
    }
    /**
     * Builds a DataStoreDebugGateway from PreferencesDataStore alone. catalogSettingsStore below
     * builds a CatalogItemDebugStore from that same single dependency.
     */
    val catalogLocalSource: (DependencyHolder, DefinitionParams) -> Any = { holder, _ ->
        DataStoreDebugGateway(
            holder.get(PreferencesDataStore::class)
        )
    }
    /**
     * Whether this and the other PreferencesDataStore users share one store instance depends only
     * on what the holder returns for that class.
     */
    val catalogSettingsStore: (DependencyHolder, DefinitionParams) -> Any = { holder, _ ->
        CatalogItemDebugStore(
            holder.get(PreferencesDataStore::class)
        )
    }
    /**
     * Builds CatalogClientLocalStore over CatalogCache, while itemRepository builds the item
     * counterpart over ItemCache. Both also take PreferencesDataStore.
     */
    val catalogRepository: (DependencyHolder, DefinitionParams) -> Any = { holder, _ ->
        CatalogClientLocalStore(
            holder.get(CatalogCache::class),
            holder.get(PreferencesDataStore::class)
        )
    }
    val itemRepository: (DependencyHolder, DefinitionParams) -> Any = { holder, _ ->
        CatalogItemLocalDataSource(
            holder.get(ItemCache::class),
            holder.get(PreferencesDataStore::class)
        )
    }

    /**
     * Combines CatalogCache with the CatalogApi from catalogApi below, plus PreferencesDataStore
     * and the Dispatchers wrapper, so all four must be resolvable when this runs.
     */
    val clientSyncExecutor: (DependencyHolder, DefinitionParams) -> Any =
        { holder, _ ->
            CatalogClientSyncExecutor(
                holder.get(CatalogCache::class),
                holder.get(CatalogApi::class),
                holder.get(PreferencesDataStore::class),
                holder.get(Dispatchers::class)
            )
        }
    /**
     * Same shape as clientSyncExecutor; only the cache type (ItemCache) and the executor type
     * differ.
     */
    val itemSyncExecutor: (DependencyHolder, DefinitionParams) -> Any =
        { holder, _ ->
            CatalogItemSyncExecutor(
                holder.get(ItemCache::class),
                holder.get(CatalogApi::class),
                holder.get(PreferencesDataStore::class),
                holder.get(Dispatchers::class)
            )
        }

    /**
     * Typed as CatalogApi rather than Any and built from AccountDataSource alone. Both sync
     * executors above resolve it.
     */
    val catalogApi: (DependencyHolder, DefinitionParams) -> CatalogApi =
        { holder, _ ->
            CatalogApi(holder.get(AccountDataSource::class))
        }

    /**
     * Fetches SavedStateHandle from the holder, so the holder must be able to supply one at the
     * moment this runs.
     */
    val alleRenViewModel: (DependencyHolder, DefinitionParams) -> Any =
        { holder, _ ->
            AlleRenViewModel(
                holder.get(AlleRenScreenParams::class),
                holder.get(SavedStateHandle::class)
            )
        }
    /**
     * A fresh StateHolder with a default AlleRenState is created on every call, so each
     * resolved store starts from empty state instead of sharing it. The epics are resolved here
     * too, which requires AlleRenEpic and ContactsEpic to be registered.
     */
    val alleRenStore: (DependencyHolder, DefinitionParams) -> Any =
        { holder, _ ->
            AlleRenStore(
                stateHolder = StateHolder(AlleRenState()),
                reducer = AlleRenReducer,
                epics = EpicListFactory.create(
                    EpicMiddleware(
                        holder.get(AlleRenEpic::class),
                        holder.get(ContactsEpic::class)
                    )
                )
            )
        }
    /**
     * Despite the name, this returns AlleRenArgs built from the screen params and a Context.
     */
    val alleRenRouter: (DependencyHolder, DefinitionParams) -> AlleRenArgs =
        { holder, _ ->
            AlleRenArgs(
                holder.get(AlleRenScreenParams::class),
                holder.get(Context::class)
            )
        }

    /**
     * Produces the AlleRenEpic that alleRenStore resolves. It needs the screen params, both the
     * navigation and result dispatchers, InputFocusDispatcher, ClientStoragePort and SyncGateway.
     */
    val alleRenInteractor: (DependencyHolder, DefinitionParams) -> AlleRenEpic =
        { holder, _ ->
            AlleRenEpic(
                holder.get(AlleRenScreenParams::class),
                holder.get(NavigationDispatcher::class),
                holder.get(ResultDispatcher::class),
                holder.get(InputFocusDispatcher::class),
                holder.get(ClientStoragePort::class),
                holder.get(SyncGateway::class)
            )
        }


    /**
     * Produces the ContactsEpic that alleRenStore resolves. It combines ContactGateway with
     * SystemContactReader and runs with the injected Dispatchers.
     */
    val contactsImporter: (DependencyHolder, DefinitionParams) -> ContactsEpic =
        { holder, _ ->
            ContactsEpic(
                holder.get(ContactGateway::class),
                holder.get(SystemContactReader::class),
                holder.get(Dispatchers::class)
            )
        }


    /**
     * Builds CurrencySelectorViewModel from a SavedStateHandle; the selector's store comes
     * separately from currencySelectorStore.
     */
    val currencyStore: (DependencyHolder, DefinitionParams) -> CurrencySelectorViewModel =
        { holder, _ ->
            CurrencySelectorViewModel(
                holder.get(SavedStateHandle::class)
            )
        }

    /**
     * Starts from a new default CurrencySelectorState on every call. Its three epics come from
     * loadCurrenciesEpic, selectCurrencyEpic and currencyNavigationEpic below, so all three must
     * be resolvable when this runs.
     */
    val currencySelectorStore: (DependencyHolder, DefinitionParams) -> CurrencySelectorStore =
        { holder, _ ->
            CurrencySelectorStore(
                stateHolder = StateHolder(CurrencySelectorState()),
                reducer = CurrencySelectorReducer,
                epics = EpicListFactory.create(
                    EpicMiddleware(
                        holder.get(LoadCurrenciesEpic::class),
                        holder.get(SelectCurrencyEpic::class),
                        holder.get(CurrencyNavigationEpic::class)
                    )
                )
            )
        }

    /**
     * Returns a ScreenContext that wraps only the Context resolved from the holder.
     */
    val contactsProvider: (DependencyHolder, DefinitionParams) -> ScreenContext =
        { holder, _ ->
            ScreenContext(
                holder.get(Context::class)
            )
        }

    /**
     * Takes the selector's screen params together with CurrencyGateway; of the three currency
     * epics, it is the only one given the screen params.
     */
    val loadCurrenciesEpic: (DependencyHolder, DefinitionParams) -> LoadCurrenciesEpic =
        { holder, _ ->
            LoadCurrenciesEpic(
                holder.get(CurrencySelectorScreenParams::class),
                holder.get(CurrencyGateway::class)
            )
        }

    /**
     * Takes only the NavigationDispatcher, with no gateway or result dispatcher.
     */
    val currencyNavigationEpic: (DependencyHolder, DefinitionParams) -> CurrencyNavigationEpic =
        { holder, _ ->
            CurrencyNavigationEpic(
                holder.get(NavigationDispatcher::class)
            )
        }

    /**
     * Pairs CurrencyGateway with ResultDispatcher; of the three currency epics, it is the only one
     * given the result dispatcher.
     */
    val selectCurrencyEpic: (DependencyHolder, DefinitionParams) -> SelectCurrencyEpic =
        { holder, _ ->
            SelectCurrencyEpic(
                holder.get(CurrencyGateway::class),
                holder.get(ResultDispatcher::class)
            )
        }
    /**
     * Like taxViewModel below, takes nothing but a SavedStateHandle.
     */
    val discountViewModel: (DependencyHolder, DefinitionParams) -> DiscountViewModel =
        { holder, _ ->
            DiscountViewModel(
                holder.get(SavedStateHandle::class)
            )
        }

    val taxViewModel: (DependencyHolder, DefinitionParams) -> TaxViewModel =
        { holder, _ ->
            TaxViewModel(
                holder.get(SavedStateHandle::class)
            )
        }

    /**
     * Produces the TaxEpic that taxStore resolves. Its only dependency is PreferencesDataStore.
     */
    val namesEpic: (DependencyHolder, DefinitionParams) -> TaxEpic = { holder, _ ->
        TaxEpic(
            holder.get(PreferencesDataStore::class)
        )
    }
    /**
     * Initial state is Discount.defaultValue() with null as the second DiscountState argument. The
     * only epic is a FocusActionAdapter built with the literal 1, whereas taxStore builds the same
     * adapter type with 2.
     */
    val discountStore: (DependencyHolder, DefinitionParams) -> DiscountStore = { holder, _ ->
        DiscountStore(
            StateHolder(DiscountState(Discount.defaultValue(), null)),
            reducer = ReducerFunction.DISCOUNT_REDUCER,
            EpicListFactory.create(
                EpicMiddleware(
                    FocusActionAdapter(
                        holder.get(InputFocusDispatcher::class),
                        1
                    )
                )
            )
        )
    }
    /**
     * Returns SheetDependencies built from Context and CurrencyGateway, and is typed as such
     * rather than Any.
     */
    val currencyFormatter: (DependencyHolder, DefinitionParams) -> SheetDependencies = { holder, _ ->
        SheetDependencies(
            holder.get(Context::class),
            holder.get(CurrencyGateway::class)
        )
    }
    /**
     * Starts from TaxesState(Tax.defaultValue()) on every call. Its epics are a FocusActionAdapter
     * built with 2, followed by the TaxEpic from namesEpic, so TaxEpic must be resolvable before a
     * TaxStore can be built.
     */
    val taxStore: (DependencyHolder, DefinitionParams) -> TaxStore = { holder, _ ->
        TaxStore(
            StateHolder(TaxesState(Tax.defaultValue())),
            reducer = ReducerFunction.TAXES_REDUCER,
            EpicListFactory.create(
                EpicMiddleware(
                    FocusActionAdapter(
                        holder.get(InputFocusDispatcher::class),
                        2
                    ),
                    holder.get(TaxEpic::class)
                )
            )
        )
    }
    /**
     * The only factory here that reads nothing from the holder; every call returns a new
     * EmptyState.
     */
    val emptyState: (DependencyHolder, DefinitionParams) -> EmptyState = { _, _ ->
        EmptyState()
    }
    /**
     * Builds UserPercentileProvider from PreferencesDataStore alone.
     */
    val appSettings: (DependencyHolder, DefinitionParams) -> UserPercentileProvider =
        { holder, _ ->
            UserPercentileProvider(
                holder.get(PreferencesDataStore::class)
            )
        }
    /**
     * ExperimentStorage likewise takes only PreferencesDataStore.
     */
    val sessionTracker: (DependencyHolder, DefinitionParams) -> ExperimentStorage =
        { holder, _ ->
            ExperimentStorage(
                holder.get(PreferencesDataStore::class)
            )
        }


    /**
     * Wraps whatever FirebaseRemoteConfig the holder supplies in a RemoteConfigImpl. This object
     * neither creates nor configures that Firebase instance.
     */
    val remoteConfigProvider: (DependencyHolder, DefinitionParams) -> RemoteConfigImpl =
        { holder, _ ->
            RemoteConfigImpl(
                holder.get(FirebaseRemoteConfig::class)
            )
        }
    /**
     * Needs InvoiceDetailsScreenParams and a SavedStateHandle from the holder at call time. Both
     * are per-screen values, so this factory can only be invoked where the holder provides them.
     */
    val invoiceDetailsViewModel: (DependencyHolder, DefinitionParams) -> InvoiceDetailsViewModel =
        { holder, _ ->
            InvoiceDetailsViewModel(
                holder.get(InvoiceDetailsScreenParams::class),
                holder.get(SavedStateHandle::class)
            )
        }
}
