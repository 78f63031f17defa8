/*
 * A field-less action, used through its single shared INSTANCE.
 */
package app.state.actions;

import com.zenridor.common.utils.redux.Action;

public final class DismissEvent implements Action {
    public static final DismissEvent INSTANCE = new DismissEvent();
}
