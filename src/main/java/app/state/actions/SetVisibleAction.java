/*
 * An action carrying one immutable visibility flag; instances are compared by identity.
 */
package app.state.actions;

import com.zenridor.common.utils.redux.Action;

public final class SetVisibleAction implements Action {
    public final boolean visible;

    public SetVisibleAction(boolean visible) {
        this.visible = visible;
    }
}
