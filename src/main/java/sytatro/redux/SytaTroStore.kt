/*
 * A Store over SytaTroState, built from a holder, reducer and epics, adding nothing.
 */
package sytatro.redux

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Middleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.common.utils.redux.Store

class SytaTroStore(
    holder: StateHolder<SytaTroState>,
    reducer: (SytaTroState, Action) -> SytaTroState,
    epicList: List<Middleware<SytaTroState>>,
) : Store<SytaTroState>(holder, reducer, epicList)
