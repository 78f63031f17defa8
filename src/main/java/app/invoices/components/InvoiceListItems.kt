/*
 * Two list pieces for the invoices screen, both drawn straight from prepared state: a tab's totals
 * header and one tappable invoice card. The card sets the client and info on the left against the
 * amount and due text on the right. It adds a debug line on request and separates cards with
 * dividers. Taps go to the shared InvoiceScreenCallbacks.
 */
package app.invoices.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.invoices.ui.InvoiceScreenCallbacks
import com.zenridor.common.stylekit.theme.debugMonospace
import invoices.InvoiceCardState
import invoices.InvoiceHeaderState

/**
 * The totals of a tab: the title over the formatted sums.
 */
@Composable
fun InvoicesHeader(header: InvoiceHeaderState, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so fillMaxWidth and the vertical padding are added on top
    // of it.
    Column(modifier = modifier.fillMaxWidth().padding(vertical = 16.dp)) {
        Text(
            text = header.description,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = header.value,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineSmall,
        )
    }
}

/**
 * One invoice card: the client (at most two lines) over the date, number and mail status, the
 * amount at the end with the due text under it, in the error colour when overdue. The last card
 * has no divider; the debug text shows only with [showDebugInfo]. A tap opens the invoice.
 */
@Composable
fun InvoiceRow(
    card: InvoiceCardState,
    isLast: Boolean,
    showDebugInfo: Boolean,
    callbacks: InvoiceScreenCallbacks,
    modifier: Modifier = Modifier,
) {
    // The whole card, debug line and divider included, is one tap target, and it hands card.id to
    // onDetailsClick.
    Column(modifier = modifier.fillMaxWidth().clickable { callbacks.onDetailsClick(card.id) }) {
        Row(modifier = Modifier.padding(vertical = 12.dp)) {
            // weight(1f) gives this column all the width the amount column leaves, so a long
            // client name wraps or ellipsizes instead of squeezing the amount.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = card.client,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = card.info,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // This column is sized to its content and aligned to the end, so the amount and the
            // due text line up on the right edge even when their widths differ.
            Column(modifier = Modifier.padding(start = 8.dp), horizontalAlignment = Alignment.End) {
                Text(
                    text = card.amount,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall,
                )
                // When dueDays is null, no second line is drawn under the amount.
                card.dueDays?.let {
                    Text(
                        text = it,
                        color = if (card.highlightOverdue) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        // The line needs both the flag and a non-null value; if either is missing, the line is
        // hidden.
        if (showDebugInfo && card.debugInfo != null) {
            // It is drawn on a faint tint of surfaceVariant (alpha 0.3) with 2dp of inner padding,
            // which sets it apart from the card text.
            Text(
                text = card.debugInfo,
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f))
                    .padding(2.dp),
                style = MaterialTheme.typography.debugMonospace(),
            )
        }
        // Skipping the divider for the last card keeps the list from ending in a line.
        if (!isLast) {
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        }
    }
}
