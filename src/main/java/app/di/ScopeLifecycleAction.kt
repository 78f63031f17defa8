package app.di

import android.app.Application
import android.content.Context
import com.amplitude.api.Amplitude
import org.koin.core.scope.Scope as DependencyHolder

class ScopeLifecycleAction(val scope: DependencyHolder, val index: Int) :
    Function0<Any> {

    override fun invoke(): Any = when (index) {
        // The tracker is set up once and tracks the app's foreground sessions.
        0 -> Amplitude.getInstance()
            .initialize(scope.get<Context>())
            .enableForegroundTracking(scope.get<Application>())
        else -> scope.close()
    }
}
