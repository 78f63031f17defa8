/*
 * Data-free action, used through its single shared INSTANCE.
 */
package app.businessprofile;

import com.zenridor.common.utils.redux.Action;

public final class RefreshAction implements Action {

    public static final RefreshAction INSTANCE = new RefreshAction();
}
