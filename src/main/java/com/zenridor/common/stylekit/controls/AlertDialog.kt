/*
 * Wraps Material3's AlertDialog as a confirm/dismiss dialog. AlertDialogState keeps the texts and
 * an optional drawable id as plain values. The state overload turns the id into a painter and
 * forwards to the explicit overload, which binds both buttons to the caller's callbacks. The
 * dialog shows whenever it is composed, so the caller decides visibility by composing it or not.
 */
package com.zenridor.common.stylekit.controls

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.zenridor.common.stylekit.R
import androidx.compose.material3.AlertDialog as MaterialAlertDialog

/**
 * The texts and icon of a confirmation dialog, ready to keep in a screen state.
 */
data class AlertDialogState(
    val title: String,
    val message: String,
    val dismissText: String,
    val confirmText: String,
    @DrawableRes val iconRes: Int? = null,
) {
    /**
     * deleteAlert resolves its button texts with getString when it is called, so the state keeps
     * those strings even if the locale changes later.
     */
    companion object {
        /**
         * A delete confirmation: a delete icon, "Cancel" to dismiss and "Delete" to confirm.
         */
        fun deleteAlert(context: Context, title: String, message: String): AlertDialogState =
            AlertDialogState(
                title = title,
                message = message,
                dismissText = context.getString(R.string.cancel),
                confirmText = context.getString(R.string.delete),
                iconRes = R.drawable.ic_delete_forever_24dp,
            )
    }
}

/**
 * A dialog asking to confirm [message]. Both buttons only report the tap; tapping outside or going
 * back counts as dismissing.
 */
@Composable
fun AlertDialog(
    icon: Painter?,
    title: String,
    message: String,
    dismissText: String,
    onDismiss: () -> Unit,
    confirmText: String,
    onConfirm: () -> Unit,
) {
    // A null icon gives Material a null icon slot, so no icon is drawn.
    MaterialAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(confirmText) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(dismissText) }
        },
        icon = icon?.let { { Icon(painter = it, contentDescription = null) } },
        title = { Text(title) },
        text = { Text(message) },
    )
}

/**
 * The dialog that [state] describes.
 */
@Composable
fun AlertDialog(state: AlertDialogState, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // painterResource only works inside composition, which is why the state stores a drawable id
    // and the painter is made here.
    AlertDialog(
        icon = state.iconRes?.let { painterResource(it) },
        title = state.title,
        message = state.message,
        dismissText = state.dismissText,
        onDismiss = onDismiss,
        confirmText = state.confirmText,
        onConfirm = onConfirm,
    )
}
