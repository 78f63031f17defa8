/*
 * Draws the settings screen purely from SettingsScreenState and turns every tap into an action
 * sent through the ActionDispatcher; it keeps no state of its own. SettingsScreen lays out a fixed
 * app bar over a scrolling column holding the business header, an optional banner, one grouped
 * card of rows, the subscription link, the legal links and the version. A timed toast and a
 * full-screen loader are stacked above that column. The private helpers receive the same
 * dispatcher, so their taps follow the same path, and the only timing kept here is the toast's
 * dismissal after TOAST_MILLIS.
 */
package com.zenridor.feature.settings.api

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.businessprofile.ui.LogoImage
import app.settings.ManageSubscriptionLinkContent
import app.settings.SettingsScreenState
import app.state.actions.AppVersionAction
import app.state.actions.ClientAction
import app.state.actions.CloseSheetAction
import app.state.actions.DismissEvent
import app.state.actions.ItemAction
import app.state.actions.OpenPreviewAction
import app.state.actions.OpenSupportAction
import app.state.actions.PrivacyAction
import app.state.actions.SubscriptionUpdatedAction
import app.state.actions.SupportAction
import app.state.actions.TermsAction
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.tapRestorePurchases
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.stylekit.controls.OverlayProgress
import com.zenridor.common.stylekit.controls.RoundedButton
import com.zenridor.common.stylekit.controls.TextWithLinks
import com.zenridor.common.stylekit.controls.TextWithLinksSpec
import com.zenridor.common.stylekit.controls.Toast
import com.zenridor.common.stylekit.controls.roundedCard
import com.zenridor.common.stylekit.theme.appColorTokens
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.common.utils.redux.invoke
import kotlinx.coroutines.delay

/**
 * The settings screen drawn from [screenState]; every tap is sent to [dispatcher] as an action.
 */
@Composable
fun SettingsScreen(
    screenState: SettingsScreenState,
    dispatcher: ActionDispatcher,
) {
    // A Box, so that the toast and loader drawn after the column can lie on top of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Appbar(
                AppbarState(
                    title = stringResource(R.string.settings),
                    leftButton = AppbarState.Button.back { dispatcher(NavigateBackAction) },
                ),
            )
            // verticalScroll comes before padding, so the padding scrolls with the content while
            // the app bar above stays fixed.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                BusinessHeader(screenState, dispatcher)
                // The flag is nullable, and only true shows the banner; null hides it just as
                // false does.
                if (screenState.isSubscriptionBannerVisible == true) {
                    SubscriptionBanner(dispatcher)
                }
                Column {
                    // The analytics call travels inside the action as a lambda rather than being
                    // made at the tap, so whether and when it runs is up to whoever handles the
                    // action.
                    SettingsRow(R.drawable.ic_replay_24, stringResource(R.string.settings_restore_purchase), isFirst = true) {
                        dispatcher(SubscriptionUpdatedAction { GeneratedAnalytics.tapRestorePurchases() })
                    }
                    SettingsRow(R.drawable.ic_client_24dp, stringResource(R.string.settings_clients)) {
                        dispatcher(ClientAction)
                    }
                    SettingsRow(R.drawable.ic_group_24, stringResource(R.string.settings_items)) {
                        dispatcher(ItemAction)
                    }
                    // isLast moves to the debug row when that row is shown. With
                    // debugButtonEnabled false the card runs from restore to support, and with it
                    // true it runs from restore to Debug, so the card always closes on its bottom
                    // row.
                    SettingsRow(
                        icon = if (screenState.hasUnreadMessages) R.drawable.ic_mark_chat_unread_24dp else R.drawable.ic_chat_24dp,
                        text = stringResource(R.string.settings_support),
                        isLast = !screenState.debugButtonEnabled,
                    ) {
                        dispatcher(SupportAction)
                    }
                    // Present only when debugButtonEnabled is true; its tap dispatches
                    // CloseSheetAction.INSTANCE.
                    if (screenState.debugButtonEnabled) {
                        SettingsRow(R.drawable.ic_settings_24dp, DEBUG_ROW, isLast = true) {
                            dispatcher(CloseSheetAction.INSTANCE)
                        }
                    }
                }
                // The link appears once it is known whether an e-mail was claimed.
                AnimatedVisibility(visible = screenState.isEmailClaimed != null) {
                    // Content is a member of ManageSubscriptionLinkContent, which with() brings
                    // into scope; the object is built again from the current state on each
                    // recomposition.
                    with(ManageSubscriptionLinkContent(screenState, dispatcher)) { Content() }
                }
                TermsAndPrivacy(dispatcher)
                // Left out until appInfo is known. It then shows the version name followed by the
                // code in parentheses, and tapping it dispatches AppVersionAction.
                screenState.appInfo?.let { appInfo ->
                    Text(
                        text = "${appInfo.versionName} (${appInfo.versionCode})",
                        modifier = Modifier.clickable { dispatcher(AppVersionAction) },
                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        screenState.restorePurchasesToastMessage?.let { message ->
            // The message shows for a while, then the store forgets it.
            LaunchedEffect(message) {
                // The effect is keyed on the message. A different message restarts the 3000 ms
                // wait, but the same message set again does not. Clearing the message removes this
                // block and cancels the wait before any dismiss is sent.
                delay(TOAST_MILLIS)
                // The toast stays up until the state drops the message in response to this event.
                dispatcher(DismissEvent.INSTANCE)
            }
            // Aligned inside the outer Box, so it floats over the bottom of the screen instead of
            // scrolling with the list.
            Toast(message, modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp))
        }
        // Drawn last, so the loader lies above everything else, the toast included.
        if (screenState.isBigLoaderVisible) {
            OverlayProgress(modifier = Modifier.fillMaxSize())
        }
    }
}

/**
 * The business card at the top. clickable precedes padding, so the whole card is one tap target,
 * and the tap dispatches OpenSupportAction.INSTANCE.
 */
@Composable
private fun BusinessHeader(screenState: SettingsScreenState, dispatcher: ActionDispatcher) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .roundedCard()
            .clickable { dispatcher(OpenSupportAction.INSTANCE) }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 48 dp circle in which the domain icon is drawn first and the logo over it, filling the
        // circle and clipped to it.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(MaterialTheme.appColorTokens.mochi),
            contentAlignment = Alignment.Center,
        ) {
            Icon(painterResource(R.drawable.ic_domain_24), contentDescription = null)
            LogoImage(screenState.businessSummary?.logoUrl, contentDescription = null, modifier = Modifier.fillMaxSize())
        }
        Spacer(Modifier.width(16.dp))
        Column {
            // The name line appears only for a non-empty name, while the manage-business line
            // below always shows.
            screenState.businessSummary?.name?.takeIf { it.isNotEmpty() }?.let { name ->
                Text(name, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
            }
            Text(
                stringResource(R.string.settings_manage_business),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }
}

/**
 * Promotional card, drawn only when isSubscriptionBannerVisible is true; its button dispatches
 * OpenPreviewAction.INSTANCE.
 */
@Composable
private fun SubscriptionBanner(dispatcher: ActionDispatcher) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .roundedCard()
            .background(MaterialTheme.appColorTokens.mellon)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            stringResource(R.string.settings_subs_banner_tag_text),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Text(
            stringResource(R.string.settings_subs_banner_title),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Text(
            stringResource(R.string.settings_subs_banner_description),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )
        RoundedButton(stringResource(R.string.settings_subs_banner_button_text)) {
            dispatcher(OpenPreviewAction.INSTANCE)
        }
    }
}

/**
 * One tappable row; clickable precedes padding, so a tap anywhere in the 16 dp padding counts.
 * isFirst and isLast go to roundedCard for the top and bottom of a group, and middle rows leave
 * both false.
 */
@Composable
private fun SettingsRow(
    icon: Int,
    text: String,
    isFirst: Boolean = false,
    isLast: Boolean = false,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .roundedCard(isFirst, isLast)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so accessibility services treat the icon as decorative and
        // read only the text.
        Icon(painterResource(icon), contentDescription = null, tint = MaterialTheme.colorScheme.onSurface)
        Spacer(Modifier.width(16.dp))
        Text(text, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface)
    }
}

/**
 * A legal note followed by two one-link texts; link builds a spec whose tap dispatches the given
 * action.
 */
@Composable
private fun TermsAndPrivacy(dispatcher: ActionDispatcher) {
    val link = { text: String, action: Action -> TextWithLinksSpec.Link(text) { dispatcher(action) } }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            stringResource(R.string.settings_privacy_terms_and_text),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onBackground,
        )
        // Each TextWithLinks gets a single spec, so terms and privacy appear as separate lines.
        TextWithLinks(
            specs = arrayOf(link(stringResource(R.string.settings_terms_link_text), TermsAction)),
            textStyle = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.primary,
        )
        TextWithLinks(
            specs = arrayOf(link(stringResource(R.string.settings_privacy_link_text), PrivacyAction)),
            textStyle = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * Only debug builds show this row, so its text is not translated.
 */
private const val DEBUG_ROW = "Debug"

/**
 * How long, in milliseconds, the restore-purchases toast stays before the dismiss is sent.
 */
private const val TOAST_MILLIS = 3_000L
