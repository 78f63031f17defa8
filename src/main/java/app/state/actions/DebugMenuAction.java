/*
 * An action carrying one immutable loading flag; equality is by identity.
 */
package app.state.actions;

import com.zenridor.common.utils.redux.Action;

public final class DebugMenuAction implements Action {
    public final boolean loading;

    public DebugMenuAction(boolean loading) {
        this.loading = loading;
    }
}
