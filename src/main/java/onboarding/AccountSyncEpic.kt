package onboarding

import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.onboarding.api.dependencies.AccountPort
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transform
import s8.SyncAccountAction

/**
 * After each [SyncAccountAction], follows the latest states and syncs
 * purchases through [syncGateway].
 */
internal class AccountSyncEpic(
    private val accountPort: AccountPort,
    private val syncGateway: SyncGateway,
) : Epic {
    /**
     * flatMapLatest needs this opt-in; a new SyncAccountAction cancels the collection of states
     * started by the previous one.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun act(
        states: Flow<Any?>,
        actions: Flow<Any>,
    ): Flow<Any> =
        merge(
            actions.filterIsInstance<SyncAccountAction>()
                .flatMapLatest { states }
                .transform<Any?, Any> { syncGateway.syncApplePurchases() },
        )
}
