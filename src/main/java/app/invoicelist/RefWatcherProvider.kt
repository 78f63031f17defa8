package app.invoicelist

import com.zenridor.common.utils.RefWatcher

/** Resolves the shared [RefWatcher] from the root dependency scope. */
object RefWatcherProvider : () -> RefWatcher {
    override fun invoke(): RefWatcher {
        // The cast expects the root scope to hold a RefWatcher; if it is absent, the cast fails at
        // the first lazy read.
        return (ed.a_2.B().e as ad.a_2).d.a(RefWatcher::class, null, null) as RefWatcher
    }
}
