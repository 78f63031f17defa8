package app.di

import android.app.Application
import android.content.Context
import helpers.StringBuilderHelper
import instance.ScopedInstanceFactory
import scope.DependencyHolder
import tracking.TrackerClient
import tracking.TrackerLifecycleCallbacks
import tracking.TrackerRegistry
import tracking.TrackerUtils

class ScopeLifecycleAction(val scope: DependencyHolder, val index: Int) :
    Function0<Any> {

    override fun invoke(): Any = when (index) {
        0 -> {
            // Lookup and insert share one lock on the registry class, so concurrent callers get
            // the same client per normalized name.
            val tracker = synchronized(TrackerRegistry::class.java) {
                val instanceName = TrackerUtils.normalizeInstanceName(null)
                val instances = TrackerRegistry.instances
                var client = instances[instanceName]
                if (client == null) {
                    client = TrackerClient(instanceName)
                    instances[instanceName] = client
                }
                client
            }
            tracker.initialize(scope.get<Context>())
            val application = scope.get<Application>()
            // foreground tracking is registered only once
            if (!tracker.foregroundTrackingEnabled && tracker.checkReady("enableForegroundTracking()")) {
                val callbacks = TrackerLifecycleCallbacks()
                callbacks.client = tracker
                tracker.foregroundTrackingEnabled = true
                application.registerActivityLifecycleCallbacks(callbacks)
            }
            tracker
        }
        else -> {
            val s = scope
            val logger = s.container.logger
            val id = s.id
            logger.log("|- (-) Scope - id:'$id'")
            // any registered callback cannot be run here and fails
            val iterator = s.callbacks.iterator()
            // Any pending callback makes closing throw before the state below is touched, so the
            // scope stays open.
            if (iterator.hasNext()) {
                StringBuilderHelper.cast(iterator.next())
                throw NullPointerException()
            }
            s.callbacks.clear()
            s.sourceValue = null
            // clean up instances
            s.closed = true
            val deps = s.container
            val instanceRegistry = deps.scopeRegistry
            val definitionRegistry = instanceRegistry.container.instanceRegistry
            val values = definitionRegistry.instances.values
            val adapters = values.filterIsInstance<ScopedInstanceFactory<*>>()
            for (factory in adapters) {
                // Each scoped factory gets its onClose hook with this scope's value, which may be
                // null if none was created, and then drops the entry so it cannot be reused.
                factory.beanDefinition.callbacks.onClose?.invoke(factory.values[id])
                factory.values.remove(id)
            }
            // Deregistering last means lookups by this id still find the scope while its instances
            // are being closed.
            instanceRegistry.scopes.remove(id)
            Unit
        }
    }
}
