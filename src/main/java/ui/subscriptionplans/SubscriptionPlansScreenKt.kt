/*
 * Renders the subscription plans screen from a SubscriptionPlansScreenState and turns user input
 * into dispatched actions or purchase launches. SubscriptionPlansScreen shows one body: a loading
 * placeholder, an error placeholder, or a ConstraintLayout whose LazyColumn is filled by
 * planListItems. planListItems in turn draws each plan with PlanCard. The state is only read here;
 * clicks leave through the dispatcher or launchPurchase.
 */
package ui.subscriptionplans

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.stylekit.controls.Placeholder
import com.zenridor.common.stylekit.controls.PlaceholderState
import com.zenridor.common.stylekit.controls.roundedCard
import com.zenridor.common.stylekit.theme.appColorTokens
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.common.utils.redux.invoke
import com.zenridor.domain.common.SubscriptionPlan
import subscriptionplans.state.SubscriptionPlansActions

@Composable
fun SubscriptionPlansScreen(
    state: SubscriptionPlansScreenState,
    dispatch: ActionDispatcher,
    launchPurchase: (SubscriptionPlan) -> Unit,
) {
    // The context is read here during composition because it is passed into the effect below, and
    // that effect's block runs as a coroutine rather than a composable.
    val context = LocalContext.current

    // The effect is keyed on toastErrorMessage. PurchaseEffect runs on first composition and runs
    // again each time the message changes, with the previous run cancelled. Setting an equal
    // message again does not restart it.
    LaunchedEffect(state.toastErrorMessage) {
        PurchaseEffect(state, context, dispatch)
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // Close goes back to the caller, with its follow-up route if it gave one.
        Appbar(AppbarState(title = state.title, leftButton = AppbarState.Button.close { dispatch(NavigateBackAction) }))
        // A local copy lets the error branch below use it as non-null.
        val errorState = state.errorState
        // Branch order sets priority. While the loader is visible, an error is not shown. The plan
        // list shows only when neither is set, even if plans is empty.
        when {
            state.isBigLoaderVisible -> Placeholder(PlaceholderState.loading())
            errorState != null -> Placeholder(
                PlaceholderState.error(errorState.message, errorState.showRepeat, errorState.showSupport),
            ) {
                // The placeholder's action dispatches Retry.
                dispatch(SubscriptionPlansActions.Retry)
            }
            else -> ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                // This is the single constraint reference. ConstraintsBlock links it to the
                // parent's top, start and end, with no bottom link.
                val plansList = createRef()
                LazyColumn(modifier = Modifier.constrainAs(plansList, ConstraintsBlock)) {
                    planListItems(state, dispatch, launchPurchase)
                }
            }
        }
    }
}

/**
 * Draws one plan as a clickable card. isFirst and isLast come from planListItems, so roundedCard
 * can shape the list's ends and the last card gets no divider.
 */
@Composable
fun PlanCard(
    data: PlanScreenData,
    isFirst: Boolean,
    isLast: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = 80.dp)
            .fillMaxWidth()
            .roundedCard(isFirst, isLast)
            .clickable(onClick = onClick),
    ) {
        // Extra end padding leaves room for the sticker ribbon.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 20.dp,
                    end = if (data.sticker != null) 60.dp else 20.dp,
                    bottom = 20.dp,
                )
                .align(Alignment.CenterStart),
        ) {
            Text(
                text = data.title,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = data.subtitle,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth(),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 14.sp, lineHeight = 20.sp),
            )
        }
        // Dividers separate cards, so the last card gets none. With three plans, cards 0 and 1
        // each get one.
        if (!isLast) {
            HorizontalDivider(
                modifier = Modifier.align(Alignment.BottomEnd),
                color = MaterialTheme.colorScheme.outlineVariant,
            )
        }
        // Ordinal 0 gives mint and 1 gives mellon. Any other ordinal throws during composition.
        data.sticker?.let {
            // Colour is picked by the ordinal, so reordering StickerColor entries changes which
            // colour each sticker gets.
            val stickerColor = when (it.background.ordinal) {
                0 -> MaterialTheme.appColorTokens.mint
                1 -> MaterialTheme.appColorTokens.mellon
                else -> throw NoWhenBranchMatchedException()
            }
            // The ribbon is 200 by 24 dp and anchored at the card's bottom end. It is shifted 66
            // dp toward the end and 12 dp up, then turned 30 degrees counterclockwise, so it runs
            // diagonally across the corner that the 60 dp end padding keeps the text away from.
            Box(
                modifier = Modifier
                    .size(200.dp, 24.dp)
                    .align(Alignment.BottomEnd)
                    .offset(66.dp, (-12).dp)
                    .rotate(-30f)
                    .background(stickerColor),
            ) {
                Text(
                    text = it.text,
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
