/*
 * Reads the stored account, saves the device's language_country string as its culture when the two
 * differ, then schedules a sync of account, client, item and invoice data while the loading flag
 * is raised.
 */
package app.core

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.cultureChanged
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.domain.account.entity.edit
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

class AccountLocaleSync(
    private val deps: AccountSyncDeps
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val account = deps.accountGateway.getAccount()
        deps.loading.value = true
        val locale = java.util.Locale.getDefault()
        // For example, English in the United States gives en_US, and a locale with no country
        // gives en_ with a trailing underscore.
        val culture = "${locale.language}_${locale.country}"
        if (culture != account.culture) {
            GeneratedAnalytics.cultureChanged(culture)
            val updated = account.edit {
                this.culture = culture
            }
            deps.accountStorageGateway.updateAccount(updated)
        }

        deps.syncGateway.scheduleSync(
            SyncedResource.Account,
            SyncedResource.Clients,
            SyncedResource.Items,
            SyncedResource.Invoices
        )
        deps.loading.value = false
    }
}
