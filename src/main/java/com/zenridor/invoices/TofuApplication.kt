/*
 * Sets up the whole process once: the logger, a fixed light theme, the Koin graph, analytics,
 * Firebase, Intercom and AppsFlyer. Koin must start before any get() call, so initKoin runs before
 * analytics is set up and before WorkManager first asks for its configuration.
 */
package com.zenridor.invoices

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import app.launch.IntercomInitLambda
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.FirebaseApp
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.logger.AndroidLoggerWrapper
import com.zenridor.common.logger.Logger
import com.zenridor.common.utils.StrictMode
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin

class TofuApplication : Application(), KoinComponent, Configuration.Provider {

    /**
     * WorkManager starts on first use with the configuration from Koin, whose worker factory builds
     * the app's workers.
     */
    override val workManagerConfiguration: Configuration
        get() = get()

    /**
     * startKoin may run only once per process, and a second call throws, so only onCreate calls
     * it.
     */
    fun initKoin() {
        startKoin {
            androidContext(this@TofuApplication)
            modules(
                commonViewModels,
                agingInvoicesViewModels,
                managerViewModel,
                documentsViewModel,
                viewModelsDi,
                ViewBoundCallbackModule,
                presentModule,
                utilsModule,
                analyticsDi,
                platformModule
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The logger is set up first so that the steps after it can log.
        Logger.init(AndroidLoggerWrapper())
        // The app always stays in light mode, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        initKoin()

        // The reporter comes from Koin, so this line must come after initKoin.
        GeneratedAnalytics.init(reporterWrapper = get())
        StrictMode.permitDiskReads {
            FirebaseApp.initializeApp(this)
        }
        // Intercom (support chat) is set up before the start-up work registers the user with it.
        StrictMode.permitDiskReads(IntercomInitLambda(this))
        configureAppsFlyer()
    }

    private fun configureAppsFlyer() {
        // Every callback is empty, so conversion and attribution results are received and then
        // dropped.
        val conversionListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any?>?) {}
            override fun onConversionDataFail(errorMessage: String?) {}
            override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {}
            override fun onAttributionFailure(errorMessage: String?) {}
        }
        AppsFlyerLib.getInstance()
            .apply {
                // AppsFlyer holds back launch reporting until a customer user ID is supplied.
                waitForCustomerUserId(true)
                StrictMode.permitDiskReads {
                    init(
                        BuildConfig.APPSFLYER_DEV_KEY,
                        conversionListener,
                        this@TofuApplication
                    )
                }
                // The session starts only after init has received the key and listener.
                start(this@TofuApplication)
                setDebugLog(false)
            }
    }
}
