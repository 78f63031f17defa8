/*
 * Dispatches navPort.alleRenRoute with a null client for each EditClientAction that
 * ClientNavigationEpic forwards.
 */
package app.prilaro.epic

import app.invoice.editor.EditClientAction

class NavigateToAlleRenEffect(
    private val epic: ClientNavigationEpic,
) {
    suspend operator fun invoke(action: EditClientAction) {
        epic.navDispatcher.dispatch(
            epic.navPort.alleRenRoute(null)
        )
    }
}
