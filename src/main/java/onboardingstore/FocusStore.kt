package onboardingstore

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Middleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.common.utils.redux.Store

/**
 * The onboarding store; adds nothing to Store.
 */
class FocusStore(
    holder: StateHolder<FocusState>,
    reducer: (FocusState, Action) -> FocusState,
    epics: List<Middleware<FocusState>>,
) : Store<FocusState>(holder, reducer, epics)
