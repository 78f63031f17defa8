/*
 * Merges the read and write contracts into one storage keyed by query.
 */
package com.zenridor.common.storage.api.dependencies

internal interface GeneralLocalStorage<Q, E> : GeneralLocalReadStorage<Q, E>, GeneralLocalWriteStorage<Q, E>
