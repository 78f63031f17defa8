/*
 * Puts a number input in a modal bottom sheet, with a close button above it and a Done icon beside
 * it. Values go out as BigDecimal through onValueChange and come back through the caller's
 * NumberTextInputState.
 */
package com.zenridor.common.stylekit.controls

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.input.NumberInput
import com.zenridor.common.stylekit.controls.input.NumberTextInputState
import java.math.BigDecimal

/**
 * A modal sheet with one number input, shown while [visible]. The Done icon at the input's end
 * calls [onEndIconClick]; closing the sheet calls [onClose].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NumberInputSheet(
    visible: Boolean,
    inputState: NumberTextInputState,
    onValueChange: (BigDecimal) -> Unit,
    onClose: () -> Unit,
    onEndIconClick: () -> Unit,
) {
    // Returning early takes the sheet out of composition, so nothing is drawn and its sheet state
    // resets.
    if (!visible) return
    ModalBottomSheet(onDismissRequest = onClose) {
        Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
            SheetCloseButton(onClose)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the input take the row's width left after the Done icon.
                NumberInput(
                    state = inputState,
                    onValueChange = onValueChange,
                    modifier = Modifier.weight(1f),
                )
                // Neither the Done icon nor onValueChange closes the sheet; the caller hides it by
                // passing visible as false.
                IconButton(onClick = onEndIconClick) {
                    Icon(
                        painter = painterResource(R.drawable.ic_done_24dp),
                        contentDescription = stringResource(R.string.done),
                    )
                }
            }
        }
    }
}
