/*
 * Lists the Prod and Staging servers as radio options; each option gets the current server as its
 * selection and reports a tap through onServerSelected.
 */
package app.account.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.ui.AccountScreens.RadioOption
import com.zenridor.invoices.data.network.InvoiceService

@Composable
internal fun ServerPickerSheet(
  server: InvoiceService,
  onServerSelected: (InvoiceService) -> Unit,
) {
  Column {
    RadioOption(
      option = InvoiceService.Prod,
      selected = server,
      onSelect = onServerSelected,
    )
    RadioOption(
      option = InvoiceService.Staging,
      selected = server,
      onSelect = onServerSelected,
    )
    // Leaves 20 dp of empty space below the last option.
    Spacer(modifier = Modifier.height(20.dp))
  }
}
