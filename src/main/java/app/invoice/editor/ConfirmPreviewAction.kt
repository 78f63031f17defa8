package app.invoice.editor

import com.zenridor.common.utils.redux.Action

/**
 * Opens the preview of the invoice as it stands in the editor.
 */
data object ConfirmPreviewAction : Action
