/*
 * Shows a single tappable link whose label and dispatched action both follow
 * screenState.isEmailClaimed. True gives the manage_subs label and DashboardAction; false gives
 * i_have_account and ClaimEmailAction. Content is an extension on AnimatedVisibilityScope, so it
 * can only be called inside such a scope.
 */
package app.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.state.actions.ClaimEmailAction
import app.state.actions.DashboardAction
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.TextWithLinks
import com.zenridor.common.stylekit.controls.TextWithLinksSpec
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke

class ManageSubscriptionLinkContent(
    val screenState: SettingsScreenState,
    val actionDispatcher: ActionDispatcher,
) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        val textStyle = MaterialTheme.typography.bodyMedium
        val color = MaterialTheme.colorScheme.primary
        // The !! throws while isEmailClaimed is still null, which is its default in
        // SettingsScreenState, so this must compose only after the flag is set.
        val isEmailClaimed = screenState.isEmailClaimed!!
        TextWithLinks(
            modifier = Modifier,
            textStyle = textStyle,
            color = color,
            specs = arrayOf(
                TextWithLinksSpec.Link(
                    stringResource(
                        if (isEmailClaimed) R.string.manage_subs else R.string.i_have_account
                    ),
                    onClick = remember(actionDispatcher, screenState) {
                        // Keyed on the dispatcher and the state, so a new lambda is built only when
                        // either one changes.
                        { actionDispatcher(if (isEmailClaimed) DashboardAction else ClaimEmailAction) }
                    },
                ),
            ),
        )
    }
}
