/*
 * Wraps each state's reduce extension as a receiver function value, so a reducer can be passed
 * where a function is expected.
 */
package invoice.editor

import com.zenridor.common.utils.redux.Action

val DISCOUNT_REDUCER: DiscountState.(Action) -> DiscountState = { reduce(it) }

val TAXES_REDUCER: TaxesState.(Action) -> TaxesState = { reduce(it) }
