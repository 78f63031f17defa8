/*
 * Ok carries an isSubscribed flag, and Error is a singleton with no data.
 */
package com.zenridor.feature.sytatro.api.entity

sealed class SytaTroIsSubscribedResult {

    data class Ok(
        val isSubscribed: Boolean,
    ) : SytaTroIsSubscribedResult()

    data object Error : SytaTroIsSubscribedResult()
}
