/*
 * Runs on CloseScreenAction and works only through the owning AlleRenEpic's inputFocusDispatcher;
 * it keeps no state itself.
 */
package garvitro

import app.garvitro.CloseScreenAction

class DismissEffect(private val owner: AlleRenEpic) : suspend (CloseScreenAction) -> Unit {
    /**
     * Leaving the editor takes the focus from its inputs, which hides the keyboard.
     */
    override suspend fun invoke(value: CloseScreenAction) {
        owner.inputFocusDispatcher.clearFocus()
    }
}
