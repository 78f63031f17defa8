/*
 * Draws the close icon with the localized close label as its content description, tinted with the
 * theme's onSurfaceVariant colour at half opacity.
 */
package app.paywall

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zenridor.common.stylekit.R

val CloseIconBoxLambda:
  @Composable
  () -> Unit = {
    Icon(
      painterResource(R.drawable.ic_close_24dp),
      stringResource(R.string.close),
      tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
    )
  }
