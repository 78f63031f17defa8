package app.invoice.editor

import com.zenridor.common.utils.redux.Action

/**
 * Marks notes as changed even when the text is the same.
 */
data class SetNotesAction(val notes: String?) : Action
