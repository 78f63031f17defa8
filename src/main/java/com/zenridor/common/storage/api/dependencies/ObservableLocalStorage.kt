package com.zenridor.common.storage.api.dependencies

import kotlinx.coroutines.flow.Flow

/**
 * Adds a stream of the stored value, null while absent.
 */
internal interface ObservableLocalStorage<Q, E> : GeneralLocalStorage<Q, E> {

    public fun observe(query: Q): Flow<E?>
}
