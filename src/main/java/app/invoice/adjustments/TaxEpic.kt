/*
 * Turns one dispatched action into side events for the taxes sheet, then forwards that same action
 * to the view model's store, whichever branch ran.
 */
package app.invoice.adjustments

import com.zenridor.common.utils.isPositive
import com.zenridor.common.utils.redux.Action
import invoice.editor.ClearTaxAction
import invoice.editor.ResetTaxAction

class TaxEpic(private val action: Action,
              private val viewModel: TaxViewModel) {

  suspend operator fun invoke() {
    when {
      action is ClearTaxAction -> {
        // Only a positive tax is handed on; otherwise null is emitted
        val tax = viewModel
          .store
          .state
          .value
          .taxes
          .takeIf { it.percentValue.isPositive }
        viewModel
          .taxEvents
          .emit(tax)
      }
      action is ResetTaxAction -> {
        viewModel
          .resetEvents
          .emit(Unit)
      }
    }
    // Dispatch comes last, so the tax emitted above is read from the state before the store sees
    // this action.
    viewModel.store.dispatch(action)
  }

}
