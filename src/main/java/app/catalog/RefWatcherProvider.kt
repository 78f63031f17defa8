package app.catalog

import com.zenridor.common.utils.RefWatcher
import kotlin.jvm.functions.Function0

object RefWatcherProvider : Function0<Any> {
    override fun invoke(): Any {
        // The result is cast to RefWatcher, so anything else in the container throws
        // ClassCastException.
        return (ed.a_2.B().e as ad.a_2).d.a(RefWatcher::class, null, null) as RefWatcher
    }
}
