package app.bootstrap

import com.zenridor.domain.account.entity.Account

internal class AccountPreferenceSaver(
    private val dependencies: StartupDependencies,
    private val accountAndLocale: Pair<Account, String>,
) {
    suspend fun save() {
        // The pair's first is the account and its second is the locale string.
        dependencies.configSync.syncAccount(
            accountAndLocale.first,
            accountAndLocale.second,
        )
    }
}
