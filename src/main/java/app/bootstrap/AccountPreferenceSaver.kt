package app.bootstrap

import com.zenridor.domain.account.entity.Account

internal class AccountPreferenceSaver(
    private val dependencies: StartupDependencies,
    private val accountAndPushToken: Pair<Account, String?>,
) {
    suspend fun save() {
        // The pair's first is the account and its second is the device's push token, null when
        // none is known.
        dependencies.configSync.loadAccountIds(
            accountAndPushToken.first,
            accountAndPushToken.second,
        )
    }
}
