/*
 * Stateless redux action with no fields, shared as one instance.
 */
package app.redux;

import com.zenridor.common.utils.redux.Action;

public final class RefreshEvent implements Action {

    public static final RefreshEvent INSTANCE = new RefreshEvent();
}
