package contract

/**
 * An API together with the dispatchers its calls run on.
 */
interface DispatchedApi
