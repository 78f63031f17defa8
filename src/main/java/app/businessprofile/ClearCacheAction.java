/*
 * Data-free action, used through its single shared INSTANCE.
 */
package app.businessprofile;

import com.zenridor.common.utils.redux.Action;

public final class ClearCacheAction implements Action {

    public static final ClearCacheAction INSTANCE = new ClearCacheAction();
}
