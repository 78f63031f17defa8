/*
 * A field-less action, exposed as one shared INSTANCE constant.
 */
package app.state.actions;

import com.zenridor.common.utils.redux.Action;

public final class DismissAction implements Action {
    public static final DismissAction INSTANCE = new DismissAction();
}
