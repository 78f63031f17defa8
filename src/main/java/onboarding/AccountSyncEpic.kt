/*
 * Turns each sync request into one account update. The onboarding state current at that moment
 * supplies the business name, the account is updated and queued for sync, and a close action is
 * then emitted for the navigation epic to react to.
 */
package onboarding

import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.onboarding.api.dependencies.AccountPort
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transform
import onboardingstore.FocusState
import s8.CloseOnboardingAction
import s8.SyncAccountAction

/**
 * After each [SyncAccountAction], takes the latest state, saves its business name on the account
 * through [accountPort], schedules the account sync through [syncGateway] and then closes
 * onboarding.
 */
internal class AccountSyncEpic(
    private val accountPort: AccountPort,
    private val syncGateway: SyncGateway,
) : Epic<FocusState> {
    /**
     * flatMapLatest is still experimental, so it needs this opt-in. take(1) reads the state once
     * per request, and a read still pending is dropped when a newer request arrives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun act(
        states: Flow<FocusState>,
        actions: Flow<Action>,
    ): Flow<Action> =
        merge(
            actions.filterIsInstance<SyncAccountAction>()
                .flatMapLatest { states.take(1) }
                .transform { state ->
                    accountPort.updateBusinessName(state.inputText)
                    syncGateway.scheduleSync(SyncedResource.Account)
                    // This is emitted only after both calls above return, so a thrown error means
                    // onboarding is never closed.
                    emit(CloseOnboardingAction)
                },
        )
}
