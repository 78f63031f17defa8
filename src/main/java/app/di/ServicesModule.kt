/*
 * Declares the app's service bindings as a Koin module body: formatters, storage, account data
 * sources, WorkManager pieces, system services and third-party SDK clients. Each binding takes a
 * prebuilt definition object whose function returns Any and casts it through typed() to the type
 * named on that binding. InvoicesDataStore passes this lambda to module(), so none of these
 * bindings exist until that module is built and loaded. Bindings declared with single give one
 * shared instance per Koin container, while those declared with factory build a new instance on
 * every lookup.
 */
package app.di

import androidx.work.Configuration as c_2
import androidx.work.WorkManager as I_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import android.app.NotificationManager
import android.content.SharedPreferences
import android.content.pm.PackageManager
import io.ktor.client.HttpClient as AccountDataSource
import app.launch.SyncHolder
import com.amplitude.api.AmplitudeClient
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenridor.common.preference.OverriddenPreferenceGateway
import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.preference.impl.CompositePreferenceRepo
import com.zenridor.common.stylekit.format.DateFormatter
import com.zenridor.common.stylekit.format.DueFormatter
import com.zenridor.common.stylekit.format.PercentFormatter
import com.zenridor.common.stylekit.format.PeriodFormatter
import com.zenridor.common.stylekit.format.PriceFormatter
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.contacts.SystemContactReader
import com.zenridor.common.utils.network.ConnectionChecker
import com.zenridor.invoices.data.network.Obfuscator
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.push.IntercomPushClient
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder as DefinitionParams
import org.koin.core.scope.Scope as DependencyHolder
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.binds

/**
 * Two AccountDataSource bindings coexist here. The unqualified one answers plain lookups, and the
 * one named variableAccountSecretProvider is returned only when that qualifier is requested.
 * CompositePreferenceRepo is also bound to OverriddenPreferenceGateway and PreferenceGateway, so
 * asking for any of the three types yields the same single instance. The cast in typed() is not
 * checked when bindings are registered. A definition whose result does not match its binding's
 * type shows up only when that binding is resolved or its value used.
 */
internal val ServicesModule: Module.() -> Unit = {

    single<Dispatchers>(definition = DispatchersDefinition.instance.typed())

    single<DateFormatter>(definition = AppDefinitions.dateFormatter.typed())

    single<DueFormatter>(definition = AppDefinitions.dueFormatter.typed())

    single<PriceFormatter>(definition = AppDefinitions.priceFormatter.typed())

    single<PercentFormatter>(definition = AppDefinitions.percentFormatter.typed())

    single<PeriodFormatter>(definition = AppDefinitions.periodFormatter.typed())

    single<AccountDataSource>(definition = AppDefinitions.defaultAccountSecretProvider.typed())
    single<AccountDataSource>(
        named("variableAccountSecretProvider"),
        definition = AppDefinitions.variableAccountSecretProvider.typed()
    )
    single<Obfuscator>(definition = AppDefinitions.saltedConfig.typed())

    single<SharedPreferences>(definition = AppDefinitions.sharedPreferences.typed())
    single<DataStore<Preferences>>(definition = AppDefinitions.preferenceDataStore.typed())

    factory<c_2>(definition = AppDefinitions.workManagerConfiguration.typed())
    factory<PackageManager>(definition = AppDefinitions.packageManager.typed())
    factory<NotificationManager>(definition = AppDefinitions.notificationManager.typed())
    factory<I_2>(definition = AppDefinitions.workManager.typed())
    factory<SystemContactReader>(definition = AppDefinitions.contactReader.typed())

    single<IntercomPushClient>(definition = AppDefinitions.intercomPushClient.typed())
    single<Intercom>(definition = IntercomClientDefinition.instance.typed())
    single<FirebaseAnalytics>(definition = AppDefinitions.analytics.typed())
    single<AmplitudeClient>(definition = AppDefinitions.tracker.typed())
    single<ReviewManager>(definition = AppDefinitions.reviewManager.typed())
    single<CompositePreferenceRepo>(definition = PreferenceRepoDefinition.instance.typed()) binds
        arrayOf(OverriddenPreferenceGateway::class, PreferenceGateway::class)
    single<FirebaseRemoteConfig>(definition = AppDefinitions.remoteConfig.typed())
    single<ConnectionChecker>(definition = ConnectionAndViewModelDefinitions.connectionChecker.typed())
    factory<SyncHolder>(definition = ConnectionAndViewModelDefinitions.accountViewModel.typed())
}

/**
 * The definitions above return Any; each binding gives the type that its definition builds.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Function2<DependencyHolder, DefinitionParams, Any>.typed(): Definition<T> =
    this as Definition<T>
