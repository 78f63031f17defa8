/*
 * Carries validation errors for each field. An empty map clears errors and copies currentInfo into
 * initialInfo.
 */
package app.businessprofile

import com.zenridor.common.utils.redux.Action

import app.validation.ErrorKind
import app.validation.FieldKey

class InputErrorsAction(inputErrors: Map<FieldKey, ErrorKind>) : Action {
    val errors: Map<FieldKey, ErrorKind> = inputErrors
}
