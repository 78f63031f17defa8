package app.settings

import W.H3_2
import W.c0_2
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.lambdas.DispatchLambda
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.TextWithLinks
import com.zenridor.common.stylekit.controls.TextWithLinksSpec
import com.zenridor.common.utils.redux.ActionDispatcher
import kd.e_2

/**
 * Renders a single link whose text is manage_subs when the email is claimed and i_have_account
 * otherwise.
 */
class ManageSubscriptionLinkContent(
    val screenState: SettingsScreenState,
    val actionDispatcher: ActionDispatcher,
) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        val textStyle = H3_2.a.current.l
        val color = c0_2.a.current.j
        // This throws if isEmailClaimed is still null, so this content must only appear after the
        // state has set it.
        val isEmailClaimed = screenState.isEmailClaimed!!
        TextWithLinks(
            modifier = Modifier,
            textStyle = textStyle,
            color = color,
            specs = arrayOf(
                TextWithLinksSpec.Link(
                    e_2.H(
                        currentComposer,
                        if (isEmailClaimed) R.string.manage_subs else R.string.i_have_account
                    ),
                    onClick = remember(actionDispatcher, screenState) {
                        // Keyed on the dispatcher and the state, so a new DispatchLambda is built
                        // only when either one changes. The 9 is passed through as given.
                        DispatchLambda(9, actionDispatcher, screenState)
                    },
                ),
            ),
        )
    }
}
