/*
 * Invoking it fetches the account through the restorer's accountApi.
 */
package account.sync

class RestoreAccountNetworkCall(
    private val cloudAccountRestorer: CloudAccountRestorer
) {

    /**
     * Returns whatever getAccount returns, unwrapped.
     */
    suspend operator fun invoke() =
        cloudAccountRestorer.accountApi.getAccount()
}
