package app.di

import L3.I_2
import L3.c_2
import R1.j_2
import android.app.NotificationManager
import android.content.SharedPreferences
import android.content.pm.PackageManager
import app.account.AccountDataSource
import app.sync.SyncHolder
import app.tracking.Tracker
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
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.binds

/**
 * Koin module body; single bindings share one instance per container, while factory bindings (work
 * manager config, package and notification managers, contact reader, SyncHolder) build a new
 * instance on every lookup. Two AccountDataSource bindings coexist only because the second carries
 * the "variableAccountSecretProvider" qualifier; unqualified lookups get the default one.
 * CompositePreferenceRepo is also bound as OverriddenPreferenceGateway and PreferenceGateway, so
 * all three types resolve to the same single instance. Declaring another unqualified binding for
 * any of these types would clash with or replace the existing one.
 */
internal val ServicesModule: Module.() -> Unit = {

    singleOf(::Dispatchers)

    single<DateFormatter>(definition = AppDefinitions.dateFormatter)

    single<DueFormatter>(definition = AppDefinitions.dueFormatter)

    single<PriceFormatter>(definition = AppDefinitions.priceFormatter)

    single<PercentFormatter>(definition = AppDefinitions.percentFormatter)

    single<PeriodFormatter>(definition = AppDefinitions.periodFormatter)

    single<AccountDataSource>(definition = AppDefinitions.defaultAccountSecretProvider)
    single<AccountDataSource>(
        named("variableAccountSecretProvider"),
        definition = AppDefinitions.variableAccountSecretProvider
    )
    single<Obfuscator>(definition = AppDefinitions.saltedConfig)

    single<SharedPreferences>(definition = AppDefinitions.sharedPreferences)
    single<j_2>(definition = AppDefinitions.preferenceDataStore)

    factory<c_2>(definition = AppDefinitions.workManagerConfiguration)
    factory<PackageManager>(definition = AppDefinitions.packageManager)
    factory<NotificationManager>(definition = AppDefinitions.notificationManager)
    factory<I_2>(definition = AppDefinitions.workManager)
    factory<SystemContactReader>(definition = AppDefinitions.contactReader)

    single<IntercomPushClient>(definition = AppDefinitions.intercomPushClient)
    single<Intercom>(definition = IntercomClientDefinition)
    single<FirebaseAnalytics>(definition = AppDefinitions.analytics)
    single<Tracker>(definition = AppDefinitions.tracker)
    single<ReviewManager>(definition = AppDefinitions.reviewManager)
    single<CompositePreferenceRepo>(definition = PreferenceRepoDefinition) binds
        arrayOf(OverriddenPreferenceGateway::class, PreferenceGateway::class)
    single<FirebaseRemoteConfig>(definition = AppDefinitions.remoteConfig)
    single<ConnectionChecker>(definition = ConnectionAndViewModelDefinitions.connectionChecker)
    factory<SyncHolder>(definition = ConnectionAndViewModelDefinitions.accountViewModel)
}
