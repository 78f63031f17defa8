package account.sync

import com.zenridor.feature.accountstorage.internal.api.AccountRestData

/**
 * Accepts rest data and ignores it.
 */
internal object AccountRestDataSink : (AccountRestData) -> Unit {

    override fun invoke(it: AccountRestData) {
        // Does nothing with the data.
    }
}
