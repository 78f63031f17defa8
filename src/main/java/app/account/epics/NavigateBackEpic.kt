/*
 * Navigates back through the owner's dispatcher on every invocation and ignores the passed value.
 */
package app.account.epics

import com.zenridor.common.utils.navigation.Route

class NavigateBackEpic(
    val owner: NavigateBackOwner,
) {
    suspend fun invoke(value: Any?) {
        owner.navigationDispatcher.dispatch(Route.back)
    }
}
