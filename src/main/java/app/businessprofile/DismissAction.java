/*
 * Data-free action, exposed through its single shared INSTANCE.
 */
package app.businessprofile;

import com.zenridor.common.utils.redux.Action;

public final class DismissAction implements Action {

    public static final DismissAction INSTANCE = new DismissAction();
}
