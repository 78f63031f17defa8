/*
 * Builds a modal bottom sheet of tappable icon rows, plus the close button that the input sheets
 * in this package put at their top. The caller owns visibility through isVisible. The sheet
 * reports a dismissal through onClose, and row taps go to each item's action without touching
 * visibility.
 */
package com.zenridor.common.stylekit.controls

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenridor.common.stylekit.R

/**
 * One row of a [BottomSheet]: an icon, its caption and what a tap does.
 */
data class BottomSheetItem(
    val icon: Painter,
    val caption: String,
    val action: () -> Unit,
)

/**
 * A modal sheet listing [items] while [isVisible]. A tap on a row runs only that row's action;
 * swiping the sheet away or tapping outside calls [onClose].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    isVisible: Boolean,
    items: List<BottomSheetItem>,
    onClose: () -> Unit,
) {
    /**
     * Returning early drops the sheet from composition, so its internal sheet state starts fresh
     * each time isVisible turns true.
     */
    if (!isVisible) return
    ModalBottomSheet(onDismissRequest = onClose) {
        Column(modifier = Modifier.padding(bottom = 16.dp)) {
            // A row's action does not close the sheet; to close after a tap, the action must clear
            // isVisible itself.
            items.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = item.action)
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon has no content description because the caption beside it names the
                    // row.
                    Icon(painter = item.icon, contentDescription = null, tint = MaterialTheme.colorScheme.onSurface)
                    Spacer(Modifier.width(16.dp))
                    Text(
                        text = item.caption,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
            // This adds 8dp below the last row on top of the column's 16dp bottom padding.
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * The close button at the top of an input sheet.
 */
@Composable
internal fun SheetCloseButton(onClose: () -> Unit) {
    // Shared by InputSheet and NumberInputSheet; it has the close icon and a spoken close label
    // but no padding of its own.
    IconButton(onClick = onClose) {
        Icon(
            painter = painterResource(R.drawable.ic_close_24dp),
            contentDescription = stringResource(R.string.close),
        )
    }
}
