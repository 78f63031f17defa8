package account.sync

/**
 * Holds the account secret sent by the variable HTTP client, so a call can act for an account
 * other than the current one (cloud restore sets it before each account request).
 */
class AccountSession {
    /**
     * Null until set; RepoSecretProvider passes it on as is.
     */
    var accountSecret: String? = null
}
