/*
 * Ties Koin scopes and reference watching to ViewModel lifetimes: the scope and the watcher are
 * resolved lazily, and closeables registered on the ViewModel pass the object to RefWatcher when
 * it is cleared.
 */
package com.zenridor.common.utils

import androidx.lifecycle.ViewModel
import org.koin.core.component.getScopeId
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/**
 * NONE means first access is unsynchronized, and the closeable reads value, so the watcher is
 * resolved at clear time if it was never used.
 */
fun <T : ViewModel> T.refWatcher() = lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<RefWatcher>() }.also {
    addCloseable {
        it.value.watchRef(this, "ViewModel is cleared")
    }
}

inline fun <reified T : Any> createScope(instanceHolder: T): Scope =
    GlobalContext.get().createScope<T>(scopeId = instanceHolder.getScopeId(), source = instanceHolder)

// Lazily creates a scope for this ViewModel and closes it when the ViewModel is cleared.
inline fun <reified T : ViewModel> T.viewModelKoinScope(refWatcher: RefWatcher): Lazy<Scope> =
    lazy(LazyThreadSafetyMode.PUBLICATION) {
        createScope(this).also { scope ->
            addCloseable { scope.closeScope(refWatcher) }
        }
    }

fun Scope.closeScope(refWatcher: RefWatcher) {
    // The scope is handed to the watcher first, and then it is closed.
    refWatcher.watchRef(this, "Scope is closed")
    close()
}
