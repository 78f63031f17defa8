/*
 * Action carrying whether a refresh indicator should show, compared by that flag.
 */
package redux;

import com.zenridor.common.utils.redux.Action;

public final class ShowRefreshingAction implements Action {
    public final boolean isRefreshing;

    public ShowRefreshingAction(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ShowRefreshingAction) && this.isRefreshing == ((ShowRefreshingAction) obj).isRefreshing;
    }

    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so equal actions
        // hash alike.
        return this.isRefreshing ? 1231 : 1237;
    }

    public String toString() {
        return "ShowRefreshingAction(isRefreshing=" + this.isRefreshing + ')';
    }
}
