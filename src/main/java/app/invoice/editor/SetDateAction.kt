package app.invoice.editor

import com.zenridor.common.utils.redux.Action
import java.util.Date

/**
 * Sets the invoice date and closes the date picker.
 */
data class SetDateAction(val date: Date) : Action
