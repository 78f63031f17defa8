/*
 * Data-free action, exposed through its single shared INSTANCE.
 */
package app.businessprofile;

import com.zenridor.common.utils.redux.Action;

public final class LogoutAction implements Action {

    public static final LogoutAction INSTANCE = new LogoutAction();
}
