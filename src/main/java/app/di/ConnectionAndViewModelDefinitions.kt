/*
 * Builds either a ConnectionChecker from the Context or a SyncHolder from six dependencies
 * resolved in the scope, chosen by the index. The companion holds one instance for each case.
 */
package app.di

import app.launch.SyncHolder
import android.content.Context
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.utils.network.ConnectionChecker
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import app.bootstrap.EmailClaimHandler
import org.koin.core.parameter.ParametersHolder as DefinitionParams
import org.koin.core.scope.Scope as DependencyHolder

class ConnectionAndViewModelDefinitions(val index: Int) :
    Function2<DependencyHolder, DefinitionParams, Any> {

    /**
     * Index 0 builds the ConnectionChecker, and every other index builds SyncHolder. SyncHolder's
     * positional arguments include a ConnectionChecker, so that type must also be registered, for
     * instance through connectionChecker.
     */
    override fun invoke(p1: DependencyHolder, p2: DefinitionParams): Any = when (index) {
        0 -> ConnectionChecker(p1.get<Context>())
        else -> SyncHolder(
            p1.get<AccountStorageGateway>(),
            p1.get<EmailClaimHandler>(),
            p1.get<SubscriptionStorageGateway>(),
            p1.get<ConnectionChecker>(),
            p1.get<SyncGateway>(),
            p1.get<AccountStorageGateway>()
        )
    }

    companion object {
        val connectionChecker: Function2<DependencyHolder, DefinitionParams, Any> =
            ConnectionAndViewModelDefinitions(0)
        /**
         * This value builds SyncHolder through the else branch.
         */
        val accountViewModel: Function2<DependencyHolder, DefinitionParams, Any> =
            ConnectionAndViewModelDefinitions(1)
    }
}
