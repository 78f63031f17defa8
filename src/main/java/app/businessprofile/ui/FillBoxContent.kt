/*
 * Fills all available space and centers a 24 dp circular progress indicator drawn in the theme's
 * tertiary color.
 */
package app.businessprofile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun FillBoxContent() {
    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // No progress value is passed, so the indicator is the indeterminate, continuously
        // spinning kind; align is available because this runs inside the Box scope.
        CircularProgressIndicator(
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.Center),
            color = MaterialTheme.colorScheme.tertiary,
        )
    }
}
