/*
 * Koin module that provides a single ReporterWrapper: a CompositeReporter built from a
 * LoggerReporter, Amplitude and Firebase reporters, and a ParamsInterceptor, all resolved from the
 * same container.
 */
package com.zenridor.common.analytics.api

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenridor.common.analytics.internal.CompositeReporter
import com.zenridor.common.analytics.internal.LoggerReporter
import com.zenridor.common.analytics.internal.target.AmplitudeReporter
import com.zenridor.common.analytics.internal.target.FirebaseReporter
import org.koin.dsl.module

val generatedAnalyticModule = module {
    // single makes Koin build this composite once, on first request, and reuse it;
    // FirebaseAnalytics and ParamsInterceptor must already be registered or resolution fails.
    single<ReporterWrapper> {
        CompositeReporter(
            loggerReporter = LoggerReporter(),
            reporters = listOf(
                AmplitudeReporter(get()),
                FirebaseReporter(get<FirebaseAnalytics>()),
            ),
            paramsInterceptor = get<ParamsInterceptor>(),
        )
    }
}
