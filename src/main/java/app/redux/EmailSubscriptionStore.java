/*
 * Redux store for email subscription validation state; it passes the state holder, reducer and
 * middleware list straight to Store and adds no behavior.
 */
package app.redux;

import com.zenridor.common.utils.redux.Action;
import com.zenridor.common.utils.redux.Middleware;
import com.zenridor.common.utils.redux.StateHolder;
import com.zenridor.common.utils.redux.Store;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class EmailSubscriptionStore extends Store<EmailSubscriptionValidationState> {

    public EmailSubscriptionStore(
            StateHolder<EmailSubscriptionValidationState> store,
            Function2<? super EmailSubscriptionValidationState, ? super Action, ? extends EmailSubscriptionValidationState> reducer,
            List<? extends Middleware<EmailSubscriptionValidationState>> middlewares
    ) {
        super(store, reducer, middlewares);
    }
}
