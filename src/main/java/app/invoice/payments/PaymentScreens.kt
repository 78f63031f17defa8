/*
 * Draws the invoice payments sheet: an app bar, a scrolling stack of payment rows, an optional add
 * button and a pinned mark-as-paid button. PaymentSheet reads everything from
 * InvoicePaymentsScreenState and turns each tap into an action sent through the dispatcher.
 * PaymentInfoRow and AddPaymentButton pass first/last flags to roundedCard, and PaymentSheet
 * computes those flags so only the topmost element is first and only the bottom one is last.
 */
package app.invoice.payments

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.Appbar
import com.zenridor.common.stylekit.controls.AppbarState
import com.zenridor.common.stylekit.controls.RoundedButton
import com.zenridor.common.stylekit.controls.CornerButton
import com.zenridor.common.stylekit.controls.roundedCard
import com.zenridor.common.stylekit.controls.input.InputDivider
import com.zenridor.common.stylekit.theme.dimmedButtonColors
import com.zenridor.common.stylekit.theme.appColorTokens
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.common.utils.redux.invoke
import invoicepayments.AddNewPayment
import invoicepayments.EditPaymentAction
import invoicepayments.MarkedAsPaidPressed

/**
 * Keeps no state besides scroll position, so redrawing with a new state is enough to update it.
 */
@Composable
fun PaymentSheet(
    state: InvoicePaymentsScreenState,
    dispatch: ActionDispatcher,
) = Column {
    // The back button closes the payments.
    Appbar(
        state = AppbarState(
            title = stringResource(R.string.payments_title),
            rightButton = AppbarState.Button.back { dispatch(NavigateBackAction) },
        ),
    )

    // weight(1f) lets the list take the height left over, keeping the mark-as-paid row fixed below
    // it while the list scrolls.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .weight(1f)
            .verticalScroll(rememberScrollState())
    ) {
        // Read once so every row and button below decides from the same values.
        val isEditAllowed = state.isPaymentEditAllowed
        val hasAddButton = state.hasAddButton
        val markedAsPaidInfo = state.markedAsPaidInfo

        // Example: with three payments, no marked-as-paid info and no add button, only index 2 is
        // last and draws no divider; if either element follows, no payment row is last.
        state.payments.forEachIndexed { index, info ->
            PaymentInfoRow(
                info.title,
                info.description,
                isEditAllowed,
                if (isEditAllowed) {
                    { dispatch(EditPaymentAction(index)) }
                } else {
                    // A null handler leaves the row unclickable, because PaymentInfoRow only adds
                    // clickable when a handler is given.
                    null
                },
                index == 0,
                index == state.payments.lastIndex && markedAsPaidInfo == null && !hasAddButton,
            )
        }

        // The marked-as-paid row is never editable or clickable.
        if (markedAsPaidInfo != null) {
            // It is first only when no payment rows precede it, and last unless the add button
            // follows.
            PaymentInfoRow(
                markedAsPaidInfo.title,
                markedAsPaidInfo.description,
                isEditAllowed = false,
                null,
                state.payments.isEmpty(),
                !hasAddButton,
            )
        }

        if (hasAddButton) {
            // isEmpty makes the button the first card when nothing is drawn above it.
            AddPaymentButton(
                onClick = { dispatch(AddNewPayment.INSTANCE) },
                isEmpty = state.payments.isEmpty() && markedAsPaidInfo == null,
            )
        }
    }

    // A paid invoice has no mark-as-paid button.
    if (state.hasMarkedAsPaidButton) Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RectangleShape)
            .padding(horizontal = 20.dp, vertical = 16.dp),
    ) {

        // As the only weighted child, it spans the row after the end padding.
        CornerButton(
            text = state.markedAsPaidButton,
            modifier = Modifier.padding(end = 8.dp).weight(3f).fillMaxWidth(),
            painter = painterResource(R.drawable.ic_done_24dp),
            colors = if (state.isPaidStatus) {
                dimmedButtonColors()
            } else {
                ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.appColorTokens.mochi,
                    contentColor = MaterialTheme.colorScheme.onSecondary,
                )
            },
            onClick = { dispatch(MarkedAsPaidPressed.INSTANCE) },
        )
    }
}

/**
 * The default modifier applies roundedCard from isFirst and isLast, so a caller passing its own
 * modifier gives up that card shape.
 */
@Composable
fun PaymentInfoRow(
    title: String,
    description: String,
    isEditAllowed: Boolean,
    onClick: (() -> Unit)?,
    isFirst: Boolean,
    isLast: Boolean,
    modifier: Modifier = Modifier.roundedCard(isFirst, isLast).fillMaxWidth()
) = Column(
    modifier = onClick?.let { modifier.clickable(onClick = it) }
        ?: modifier,
    horizontalAlignment = Alignment.Start
) {
    Row(
        modifier = Modifier.padding(16.dp, 14.dp),
    ) {
        // The edit icon appears before the title only for editable rows.
        if (isEditAllowed) {
            Icon(
                painter = painterResource(R.drawable.ic_edit_20dp),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
        // weight(1f) lets the title fill the free width, pushing the description to the row's end.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = description,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    // Separates this row from the next; the last row has nothing below it to separate.
    if (!isLast) {
        InputDivider()
    }
}

/**
 * Always drawn as the last card, since nothing is placed after it in PaymentSheet.
 */
@Composable
fun AddPaymentButton(
    onClick: () -> Unit,
    isEmpty: Boolean,
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier
        .roundedCard(isEmpty, isLast = true)
        .fillMaxWidth()
        .padding(16.dp)
) {
    // Uses the same dimmed colors as a paid mark-as-paid button.
    RoundedButton(
        text = stringResource(R.string.payments_add_payment),
        painter = painterResource(R.drawable.ic_add_20dp),
        colors = dimmedButtonColors(),
        onClick = onClick
    )
}
