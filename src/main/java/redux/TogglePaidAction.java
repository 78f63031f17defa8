/*
 * An action with no fields. It does not override equals, so instances compare by identity.
 */
package redux;

import com.zenridor.common.utils.redux.Action;

/**
 * Has no fields, so every dispatch can reuse the one INSTANCE.
 */
public final class TogglePaidAction implements Action {
    /**
     * Always dispatch this instance so that identity checks match.
     */
    public static final TogglePaidAction INSTANCE = new TogglePaidAction();
}
