/*
 * Stateless action with no fields; its instances compare by identity.
 */
package redux;

import com.zenridor.common.utils.redux.Action;

public final class HideNotificationAction implements Action {
}
