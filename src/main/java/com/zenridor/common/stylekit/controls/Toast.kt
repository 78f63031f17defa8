package com.zenridor.common.stylekit.controls

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A short message bar placed by the caller; with [toastActionLabel] it also shows a button that
 * calls [toastAction].
 */
@Composable
fun Toast(
    toastMessage: String,
    modifier: Modifier = Modifier,
    toastActionLabel: String? = null,
    toastAction: () -> Unit = {},
) {
    Snackbar(
        modifier = modifier.padding(horizontal = 16.dp),
        action = toastActionLabel?.let { label ->
            { TextButton(onClick = toastAction) { Text(label) } }
        },
    ) {
        Text(toastMessage)
    }
}
