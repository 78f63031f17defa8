package app.onboarding

import M0.w_2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object SemanticsBlock : (SemanticsPropertyReceiver) -> Unit {

    /**
     * Applies the same semantics to every receiver; it holds no state.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        w_2.a(receiver)
    }
}
