/*
 * Wraps the w_2.a call as a singleton Function1 that takes a SemanticsPropertyReceiver and returns
 * Unit.
 */
package app.landing

import M0.w_2

internal object ApplySemanticsLambda : kotlin.jvm.functions.Function1<androidx.compose.ui.semantics.SemanticsPropertyReceiver, kotlin.Unit> {
    override fun invoke(receiver: androidx.compose.ui.semantics.SemanticsPropertyReceiver) = w_2.a(receiver)
}
