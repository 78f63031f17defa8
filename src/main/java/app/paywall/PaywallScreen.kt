/*
 * Renders the paywall from a PaywallScreenState snapshot and turns user taps into PaywallAction
 * values sent through the ActionDispatcher. From the state it draws a full-screen loading
 * placeholder, an error placeholder with retry and close, or, when neither applies, the offer
 * layout. The offer layout holds a title, price, plan link, illustration and purchase button. Only
 * the Continue button calls launchPurchase, right after dispatching Continue, so the caller owns
 * the actual purchase flow. A separate launched effect handles toast errors whichever presentation
 * is shown.
 */
package app.paywall

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.CornerButton
import com.zenridor.common.stylekit.controls.Placeholder
import com.zenridor.common.stylekit.controls.PlaceholderState
import com.zenridor.common.stylekit.controls.shimmerLoading
import com.zenridor.common.utils.redux.ActionDispatcher

/**
 * The opt-in is required by testTagsAsResourceId, which is used below to expose the "closePaywall"
 * test tags as resource ids.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PaywallScreen(
    state: PaywallScreenState,
    dispatch: ActionDispatcher,
    launchPurchase: () -> Unit
) {
    val context = LocalContext.current
    // The effect restarts whenever toastErrorMessage changes, including when it becomes null. The
    // lambda keeps the state object from the composition that launched it, so later recompositions
    // with the same message do not re-run it.
    LaunchedEffect(state.toastErrorMessage) { paywallToastEffect(state, context, dispatch) }

    val isBigLoaderVisible = state.isBigLoaderVisible
    // The flag is read once into a local so the same value drives both this branch and the content
    // check further down.
    if (isBigLoaderVisible) {
        Placeholder(
            state = PlaceholderState.loading(),
            modifier = Modifier.fillMaxSize(),
        )
    }

    val errorMessage = state.errorMessage
    if (errorMessage != null) {
        // Box stacks its children at the top-start by default, so the close button declared after
        // the placeholder is drawn over its corner.
        Box(modifier = Modifier.semantics { testTagsAsResourceId = true }.fillMaxSize()) {
            Placeholder(
                state = PlaceholderState.error(errorMessage, true, state.isTalkToSupportVisible),
            ) {
                // This trailing lambda is handed to Placeholder as its callback and only
                // dispatches Retry; reloading is left to whatever handles that action.
                dispatch.dispatch(PaywallAction.Retry)
            }
            IconButton(
                onClick = { dispatch.dispatch(PaywallAction.Close) },
                modifier = Modifier.size(48.dp).testTag("closePaywall")
            ) {
                Icon(Icons.Outlined.Close, contentDescription = null)
            }
        }
    }

    // The offer layout appears only when no loader and no error are shown, for example when
    // isBigLoaderVisible is false and errorMessage is null.
    if (!isBigLoaderVisible && errorMessage == null) {
        ConstraintLayout(
            modifier = Modifier
                .semantics { testTagsAsResourceId = true }
                .padding(20.dp)
                .fillMaxSize()
        ) {
            // These four references are bound to children through constrainAs and used by the
            // other children's links.
            val (closeRef, columnRef, imageRef, bottomRef) = createRefs()
            // Price and purchase button shimmer until the weekly price is known
            val isTitleLoading = state.weeklyPriceString == null

            IconButton(
                onClick = { dispatch.dispatch(PaywallAction.Close) },
                modifier = Modifier
                    .size(48.dp)
                    .constrainAs(closeRef) {
                        top.linkTo(parent.top)
                        // The -20.dp start margin matches the 20.dp padding on this
                        // ConstraintLayout.
                        start.linkTo(parent.start, margin = (-20).dp)
                    }
                    .testTag("closePaywall")
            ) {
                Icon(Icons.Outlined.Close, contentDescription = null)
            }

            // Only a top link is given, so the column's vertical position follows the bottom of
            // the 48.dp close button.
            Column(modifier = Modifier.constrainAs(columnRef) { top.linkTo(closeRef.bottom) }) {
                Text(
                    text = state.title,
                    style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))
                // While weeklyPriceString is null, priceText still renders but under the shimmer
                // effect.
                Text(
                    text = state.priceText,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.fillMaxWidth().shimmerLoading(isLoading = isTitleLoading),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))
                // This link dispatches ShowAllPlans instead of starting a purchase.
                Text(
                    text = stringResource(R.string.paywall_show_all_plans),
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary.copy(alpha = 0.4f),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickable { dispatch.dispatch(PaywallAction.ShowAllPlans) },
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(20.dp))
            }

            Image(
                painter = painterResource(R.drawable.paywall_invoice_example),
                contentDescription = null,
                modifier = Modifier.constrainAs(imageRef) {
                    // Linking both top and bottom places the image between the text column and the
                    // bottom block, centred in that gap by ConstraintLayout's default bias.
                    top.linkTo(columnRef.bottom)
                    bottom.linkTo(bottomRef.top)
                }
            )

            // Anchored to the parent's bottom and both sides, this block stays at the bottom of
            // the padded area whatever the image size.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(bottomRef) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.paywall_super_easy_to_cancel),
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.paywall_cancellation_steps),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.primary.copy(alpha = 0.4f),
                    modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Continue is dispatched before launchPurchase runs, so the action reaches the
                // dispatcher before the purchase flow is launched. The button shimmers together
                // with the price while weeklyPriceString is null.
                CornerButton(
                    text = stringResource(R.string.continue_text),
                    modifier = Modifier.fillMaxWidth().shimmerLoading(isLoading = isTitleLoading),
                    onClick = {
                        dispatch.dispatch(PaywallAction.Continue)
                        launchPurchase()
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))

                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Icon(
                        Icons.Outlined.Done,
                        contentDescription = stringResource(R.string.done),
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // bottomAdvantageText comes straight from state, with the Done icon as its
                    // leading mark.
                    Text(
                        text = state.bottomAdvantageText,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}
