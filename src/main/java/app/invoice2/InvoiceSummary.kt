/*
 * Draws the totals card of an invoice editor from an InvoiceState: optional subtotal, discount and
 * tax rows, an always-present total row with a currency button, and chips for adding a discount or
 * tax that is missing. A row appears only when its state strings are non-null, so the layout is
 * driven by state. Every tap only dispatches an action through the ActionDispatcher; the card
 * redraws when a new state arrives. CurrencyField is the bordered, clickable currency label used
 * in the total row.
 */
package app.invoice2

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.invoice.editor.PreviewTarget
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.Chips
import com.zenridor.common.stylekit.controls.reverseEnd
import com.zenridor.common.stylekit.controls.roundedCard
import com.zenridor.common.utils.locale.TaxName
import com.zenridor.common.utils.redux.ActionDispatcher
import editorui.InvoiceState

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun InvoiceTotals(
    state: InvoiceState,
    dispatcher: ActionDispatcher,
    modifier: Modifier
) {
    // These values are copied into locals so that the null checks below smart-cast them to String
    // for the Text calls.
    val subtotalText = state.subtotal
    val discountText = state.discountAmount
    val taxText = state.taxesAmount

    // The caller's modifier goes on the outer column only. The inner column carries the rounded
    // card styling.
    Column(modifier.fillMaxWidth(1f)) {
        Column(Modifier.fillMaxWidth(1f).roundedCard()) {
            // The subtotal row is not clickable. It is only shown when a subtotal string exists.
            if (subtotalText != null) {
                Row(
                    Modifier.padding(horizontal = 16.dp, vertical = 14.dp)
                ) {
                    Text(
                        text = stringResource(R.string.subtotal),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    Text(
                        text = subtotalText,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Each optional row ends with a divider. The total row always follows, so the last
                // divider never trails the card.
                KitDivider(Modifier.padding(horizontal = 16.dp))
            }

            // Both the amount and the percent label must be set. If discountAmount is non-null
            // while discountPercent is null, neither this row nor the discount chip below is
            // shown.
            if (discountText != null && state.discountPercent != null) {
                // The click lambda is remembered per dispatcher, so recomposition reuses the same
                // callback until the dispatcher changes.
                Row(
                    Modifier.clickable(onClick = remember(dispatcher) {
                        {
                            dispatcher.dispatch(PreviewTarget.SHOW_DISCOUNT_SHEET)
                        }
                    })
                        .padding(horizontal = 16.dp, vertical = 14.dp)
                ) {

                    // The percent text also serves as the icon's content description, so the edit
                    // icon has no separate label.
                    Icon(
                        painter = painterResource(R.drawable.ic_edit_20dp),
                        contentDescription = state.discountPercent,
                        tint = MaterialTheme.colorScheme.onSurface
                    )

                    // A weight of 1f lets the label take the leftover width, which pushes the
                    // amount to the row's end.
                    Text(
                        text = state.discountPercent,
                        modifier = Modifier.padding(start = 8.dp).weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    Text(
                        text = discountText,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                KitDivider(Modifier.padding(horizontal = 16.dp))
            }

            // This follows the discount row's pattern. The row needs both the tax amount and its
            // title, and a tap opens the taxes sheet.
            if (taxText != null && state.taxesTitle != null) {
                Row(
                    Modifier.clickable(onClick = remember(dispatcher) {
                        {
                            dispatcher.dispatch(PreviewTarget.SHOW_TAXES_SHEET)
                        }
                    })
                        .padding(horizontal = 16.dp, vertical = 14.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_edit_20dp),
                        contentDescription = state.taxesTitle,
                        tint = MaterialTheme.colorScheme.onSurface
                    )

                    Text(
                        text = state.taxesTitle,
                        modifier = Modifier.padding(start = 8.dp).weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    Text(
                        text = taxText,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                KitDivider(Modifier.padding(horizontal = 16.dp))
            }

            // The total row has no null check and always renders state.total.
            Row(
                Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                // A fixed 32dp height with centered content lines the label up with the 32dp
                // CurrencyField.
                Text(
                    text = stringResource(R.string.total),
                    modifier = Modifier.height(32.dp).wrapContentHeight(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )

                Spacer(Modifier.width(8.dp))

                // FlowRow lets the amount and the currency field move onto a new line when they do
                // not fit beside the label, instead of squeezing them.
                FlowRow(
                    Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.reverseEnd
                ) {
                    Text(
                        text = state.total,
                        modifier = Modifier.height(32.dp).wrapContentHeight(Alignment.CenterVertically),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium,
                        textAlign = TextAlign.Start
                    )

                    Spacer(Modifier.width(8.dp))

                    // The currency click is remembered in the same way as the row clicks, and it
                    // dispatches a currency view request rather than a sheet target.
                    val onCurrencyClick = remember(dispatcher) {
                        {
                            dispatcher.dispatch(InvoiceAction.CurrencyViewRequest)
                        }
                    }
                    CurrencyField(state.currencyCode, onCurrencyClick)
                }
            }
            // Chips for adding a discount or tax that is not set yet
            if (state.hasItems && (taxText == null || discountText == null)) {
                // Chips appear only when the invoice has items. For example, with a discount set
                // and no tax, only the tax chip shows; with neither set, both chips show.
                KitDivider(Modifier.padding(horizontal = 16.dp))

                Row(
                    Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    // The discount chip carries end padding so it is spaced from the tax chip that
                    // may follow it.
                    if (discountText == null) {
                        Chips(
                            stringResource(R.string.discount),
                            Modifier.padding(end = 8.dp),
                            painterResource(R.drawable.ic_add_20dp),
                            onClick = remember(dispatcher) {
                                {
                                    // This dispatches the same target as tapping an existing
                                    // discount row, so adding and editing a discount open the same
                                    // sheet.
                                    dispatcher.dispatch(PreviewTarget.SHOW_DISCOUNT_SHEET)
                                }
                            }
                        )
                    }
                    if (taxText == null) {
                        // The tax chip's label comes from TaxName.taxName instead of a string
                        // resource. It has no end padding because it is always last in the row.
                        Chips(
                            TaxName.taxName,
                            icon = painterResource(R.drawable.ic_add_20dp),
                            onClick = remember(dispatcher) {
                                {
                                    dispatcher.dispatch(PreviewTarget.SHOW_TAXES_SHEET)
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a 32dp-high pill showing the currency text and an icon. It holds no state: a tap only
 * calls onClick.
 */
@Composable
fun CurrencyField(
    currency: String,
    onClick: () -> Unit
) {
    // The border and the clip share one shape. Because clip comes before clickable, the click
    // ripple stays inside the rounded outline.
    val shape = RoundedCornerShape(8.dp)
    Row(
        Modifier.height(32.dp)
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.outline,
                shape = shape
            )
            .clip(shape).clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading spacer is 12dp and the trailing one is 8dp, so the text sits further from
        // the left edge than the icon does from the right.
        Spacer(
            Modifier.width(12.dp)
        )

        Text(
            text = currency,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelSmall
        )

        // The icon gets its own content description from a string resource, separate from the
        // currency text beside it.
        Icon(
            imageVector = chooseCurrencyIcon(),
            contentDescription = stringResource(R.string.invoice_editor_choose_currency_content_descr)
        )

        Spacer(
            Modifier.width(8.dp)
        )
    }
}
