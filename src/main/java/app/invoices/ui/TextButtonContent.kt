package app.invoices.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Label of a tab button, drawn in the primary color while its page is selected. */
fun TextButtonContent(text: String, isSelected: Boolean): @Composable RowScope.() -> Unit = {
  val typographyLabelLarge = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold)
  val color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
  val modifier = Modifier.padding(horizontal = 16.dp)
  Text(
    text = text,
    modifier = modifier,
    color = color,
    style = typographyLabelLarge,
  )
}
