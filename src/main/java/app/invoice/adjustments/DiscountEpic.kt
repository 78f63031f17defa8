/*
 * Turns one dispatched action into side events for the discount sheet, then forwards that same
 * action to the view model's store, whichever branch ran.
 */
package app.invoice.adjustments

import com.zenridor.common.utils.isPositive
import com.zenridor.common.utils.redux.Action
import invoice.editor.ClearDiscountAction
import invoice.editor.ResetDiscountAction

class DiscountEpic(private val action: Action,
                   private val viewModel: DiscountViewModel) {

  suspend operator fun invoke() {
    when {
      action is ClearDiscountAction -> {
        // Only a positive discount is handed on; otherwise null is emitted
        val discount = viewModel
          .store
          .state
          .value
          .discount
          .takeIf { it.value.isPositive }
        viewModel
          .discountEvents
          .emit(discount)
      }
      action is ResetDiscountAction -> {
        viewModel
          .resetEvents
          .emit(Unit)
      }
    }
    // Dispatch comes last, so the discount emitted above is read from the state before the store
    // sees this action.
    viewModel.store.dispatch(action)
  }

}
