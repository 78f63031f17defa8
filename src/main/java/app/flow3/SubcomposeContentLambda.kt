package app.flow3

import Z.m_2
import Z.r_2
import app.flow3.D_2
import app.flow3.p_2
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import za.n_2

/**
 * Singleton lambda that draws the image content of the given scope with default settings.
 * Drawing is skipped while the scope is unchanged and the composer is skipping.
 */
object SubcomposeContentLambda : Lambda<Unit>(3), n_2 {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        val imageScope = scope as D_2
        val currentComposer = composer as m_2
        var dirty = (changed as Number).toInt()
        // When the caller has not said whether the scope changed, ask the composer: 4 marks it
        // changed, 2 marks it unchanged.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if ((currentComposer as r_2).g(imageScope)) 4 else 2
        }
        if ((dirty and 0x5b) == 18 && (currentComposer as r_2).B()) {
            currentComposer.P()
        } else {
            // Only the scope's change bits are passed on, since every other argument is left at
            // its default.
            p_2.f(imageScope, null, null, null, null, null, 0.0f, null, false, currentComposer, dirty and 0xe)
        }
        return Unit
    }
}
