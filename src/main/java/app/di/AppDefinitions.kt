package app.di

import android.app.NotificationManager
import android.content.Context
import app.di.InvoicesDataStore.dataStore
import androidx.work.WorkManager as WorkScheduler
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenridor.common.stylekit.format.DateFormatter
import com.zenridor.common.stylekit.format.DueFormatter
import com.zenridor.common.stylekit.format.PercentFormatter
import com.zenridor.common.stylekit.format.PeriodFormatter
import com.zenridor.common.stylekit.format.PriceFormatter
import com.zenridor.common.utils.StrictMode
import com.zenridor.common.utils.contacts.SystemContactReader
import com.zenridor.invoices.data.network.HttpClientConfigurator
import com.zenridor.invoices.data.network.NetworkConfig
import com.zenridor.invoices.data.network.NetworkInstallers
import com.zenridor.invoices.data.network.Obfuscator
import io.intercom.android.sdk.push.IntercomPushClient
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import org.koin.core.parameter.ParametersHolder as DefinitionParams
import org.koin.core.qualifier.named as NameQualifier
import org.koin.core.scope.Scope as DependencyHolder
import androidx.work.Configuration as WorkConfiguration
import androidx.work.WorkerFactory as WorkerCreator

// index selects which definition this instance builds
class AppDefinitions(val index: Int) : Function2<DependencyHolder, DefinitionParams, Any> {

    override operator fun invoke(d: DependencyHolder, p: DefinitionParams): Any = when (index) {
        0 -> d.get<Context>().getSharedPreferences(
            "com.zenridor.invoices.sp", Context.MODE_PRIVATE
        )
        1 -> d.get<Context>().dataStore
        // The worker factory is resolved from the container, so a WorkerFactory definition must
        // exist when this configuration is built.
        2 -> WorkConfiguration.Builder().setWorkerFactory(d.get<WorkerCreator>()).build()
        3 -> d.get<Context>().packageManager
        4 -> d.get<Context>().getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        5 -> WorkScheduler.getInstance(
            d.get<Context>()
        )
        6 -> SystemContactReader(
            d.get<Context>()
        )
        7 -> IntercomPushClient()
        8 -> FirebaseAnalytics.getInstance(
            d.get<Context>()
        )
        // Runs ScopeLifecycleAction index 0 inside StrictMode.permitDiskReads, and whatever that
        // call returns becomes this definition. That action initializes Amplitude with the Context
        // and enables foreground tracking on the Application.
        9 -> StrictMode.permitDiskReads(ScopeLifecycleAction(d, 0))
        // Play's review manager needs the Play Store app on the device: the review library's own
        // stand-in runs the review flow here.
        10 -> FakeReviewManager(
            d.get<Context>()
        )
        // Takes no Context: Firebase returns the instance for its default app, which must already
        // be initialized.
        11 -> FirebaseRemoteConfig.getInstance()

        // region formatters
        12 -> DateFormatter(d.get<Context>())
        13 -> DueFormatter(d.get<Context>())
        14 -> PriceFormatter(d.get<Context>())
        15 -> PercentFormatter()
        16 -> PeriodFormatter(d.get<Context>())
        // endregion

        17 -> HttpClient(OkHttp) {
            // The qualifier must match the name under which a NetworkConfig is declared, or get
            // throws. The configurator then applies that config to the OkHttp-backed client being
            // built.
            HttpClientConfigurator(d.get<NetworkConfig>(NameQualifier("defaultAccountSecretProvider"))).configure(this)
        }
        // Both clients are built the same way; they differ only by the named network config they
        // resolve.
        18 -> HttpClient(OkHttp) {
            HttpClientConfigurator(d.get<NetworkConfig>(NameQualifier("variableAccountSecretProvider"))).configure(this)
        }
        else -> {
            // joinToString puts brackets around the result and a comma and space between parts,
            // passing each part through quoteFormatter first: with parts a, b, c and formatter f,
            // the salt is "[" + f(a) + ", " + f(b) + ", " + f(c) + "]".
            val salt = listOf(
                "SALT_PART_1", "SALT_PART_2", "SALT_PART_3"
            ).joinToString(", ", "[", "]", transform = NetworkInstallers.quoteFormatter)
            Obfuscator().apply { this.salt = salt }
        }
    }

    companion object {
        /**
         * Each value is the one function object for its index, and the numbers must stay aligned
         * with the when branches. Renumbering or moving a branch changes what the named definition
         * builds.
         */
        val sharedPreferences: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(0)
        val preferenceDataStore: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(1)
        val workManagerConfiguration: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(2)
        val packageManager: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(3)
        val notificationManager: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(4)
        val workManager: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(5)
        val contactReader: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(6)
        val intercomPushClient: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(7)
        val analytics: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(8)
        val tracker: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(9)
        val reviewManager: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(10)
        val remoteConfig: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(11)
        val dateFormatter: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(12)
        val dueFormatter: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(13)
        val priceFormatter: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(14)
        val percentFormatter: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(15)
        val periodFormatter: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(16)
        val defaultAccountSecretProvider: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(17)
        val variableAccountSecretProvider: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(18)
        /**
         * Index 19 has no branch of its own and reaches the else case.
         */
        val saltedConfig: Function2<DependencyHolder, DefinitionParams, Any> = AppDefinitions(19)
    }
}
