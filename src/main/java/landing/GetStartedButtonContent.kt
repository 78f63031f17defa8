/*
 * Supplies the label of the landing screen's Get started button: one Text showing the
 * landing_get_started string resource.
 */
package landing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenridor.common.stylekit.R

@Composable
internal fun RowScope.GetStartedButtonContent() {
    Text(text = stringResource(R.string.landing_get_started))
}
