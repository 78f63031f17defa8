package app.onboarding

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

object SemanticsBlock : (SemanticsPropertyReceiver) -> Unit {

    /**
     * Applies the same semantics to every receiver; it holds no state. Test tags become resource
     * ids, so UI tests outside the app can find the inputs by tag.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTagsAsResourceId = true
    }
}
