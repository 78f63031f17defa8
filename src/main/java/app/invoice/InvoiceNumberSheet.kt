/*
 * Shows the invoice number in an input sheet and turns each user action into a dispatched action:
 * each edit sends UpdateNumberAction with the new text, Done sends ApplyNumberAction, and closing
 * sends PreviewTarget.HIDE_NUMBER_SHEET.
 */
package app.invoice

import app.invoice.editor.ApplyNumberAction
import app.invoice.editor.PreviewTarget
import app.invoice.editor.UpdateNumberAction
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.InputSheet
import com.zenridor.common.stylekit.controls.input.TextInputState
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke

@Composable
fun InvoiceNumberSheet(enabled: Boolean, number: String?, dispatch: ActionDispatcher) {
    // A new TextInputState is built from the label and number on every recomposition, and number
    // may be null.
    val state = TextInputState(
        stringResource(R.string.invoice_editor_number_label),
        number
    )
    // enabled alone decides visibility, and the keyboard is plain text with autocorrect off.
    InputSheet(
        isVisible = enabled,
        state = state,
        onValueChange = { dispatch(UpdateNumberAction(it)) },
        onDoneClicked = { dispatch(ApplyNumberAction) },
        onCloseClicked = { dispatch(PreviewTarget.HIDE_NUMBER_SHEET) },
        options = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Text)
    )
}
