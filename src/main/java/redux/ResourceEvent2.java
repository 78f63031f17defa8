package redux;

import com.zenridor.common.utils.redux.Action;

/**
 * Has no fields, so every dispatch can reuse the one INSTANCE.
 */
public final class ResourceEvent2 implements Action {
    public static final ResourceEvent2 INSTANCE = new ResourceEvent2();
}
