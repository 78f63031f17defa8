/*
 * Data-free action, used through its single shared INSTANCE.
 */
package app.businessprofile;

import com.zenridor.common.utils.redux.Action;

public final class InitAction implements Action {

    public static final InitAction INSTANCE = new InitAction();
}
