package view.support

import android.view.View
import android.view.ViewGroup

class ViewTreeCollector(private val view: View) {
    // Yields the view itself, then all views below it.
    suspend fun SequenceScope<Any?>.collect() {
        yield(view)
        if (view is ViewGroup) yieldAll(ViewTreeWalker(MultiTypeIterator(view)))
    }

}
