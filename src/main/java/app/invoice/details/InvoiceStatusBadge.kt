/*
 * Renders a rounded chip for an invoice's mail status. The status separately picks a label string,
 * a background color token and an optional leading icon. A Row then centres the icon and label
 * vertically. Sent and Delivered share a label, while Sent, Delivered and Opened share a
 * background.
 */
package app.invoice.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.theme.appColorTokens

@Composable
fun InvoiceStatusBadge(state: MailStatusUi, modifier: Modifier) {
    // Each when here has no else branch, so adding a MailStatusUi value stops compilation until
    // all three mappings handle it.
    val statusText = stringResource(
        when (state) {
            MailStatusUi.NotSent -> R.string.invoice_details_status_not_sent
            MailStatusUi.Sending -> R.string.invoice_details_status_sending
            MailStatusUi.Sent,
            MailStatusUi.Delivered -> R.string.invoice_details_status_sent
            MailStatusUi.Opened -> R.string.invoice_details_status_opened
            MailStatusUi.Paid -> R.string.invoice_details_status_paid
        }
    )

    // For example, Opened gets the same background as Sent but has its own label and icon, so the
    // three mappings cannot be merged into one.
    val bgColor = when (state) {
        MailStatusUi.NotSent -> MaterialTheme.appColorTokens.mellon
        MailStatusUi.Sending -> MaterialTheme.appColorTokens.peach
        MailStatusUi.Sent,
        MailStatusUi.Delivered,
        MailStatusUi.Opened -> MaterialTheme.appColorTokens.mint
        MailStatusUi.Paid -> MaterialTheme.appColorTokens.mochi
    }

    // The background is applied before the padding, so the small-shape fill also covers the 8dp
    // start and 12dp end insets.
    Row(
        modifier = modifier
            .background(bgColor, MaterialTheme.shapes.small)
            .padding(start = 8.dp, end = 12.dp),
    ) {
        // Unsent and in-flight invoices show the label without an icon
        val iconRes = when (state) {
            MailStatusUi.Sending,
            MailStatusUi.NotSent -> null
            MailStatusUi.Opened -> R.drawable.ic_mark_email_unread_20dp
            MailStatusUi.Delivered -> R.drawable.ic_outgoing_mail_20dp
            MailStatusUi.Sent -> R.drawable.ic_send_20dp
            MailStatusUi.Paid -> R.drawable.ic_done_20dp
        }

        iconRes?.let {
            // The icon reuses the resolved label as its content description.
            Icon(
                painter = painterResource(it),
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically),
                contentDescription = statusText,
                tint = MaterialTheme.colorScheme.onSurface
            )
        }

        // The 4dp start padding separates the text from the icon. With no icon, it adds to the
        // Row's 8dp start inset for 12dp in total.
        Text(
            text = statusText,
            modifier = Modifier
                .padding(start = 4.dp, top = 8.dp, bottom = 8.dp)
                .align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
