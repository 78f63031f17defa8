package contract

/**
 * What the start-up's account culture check and full sync run on.
 */
interface AccountSyncPort
