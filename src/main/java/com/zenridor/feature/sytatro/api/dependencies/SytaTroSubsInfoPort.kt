/*
 * Suspends to report subscription state as Ok with a flag, or as Error.
 */
package com.zenridor.feature.sytatro.api.dependencies

import com.zenridor.feature.sytatro.api.entity.SytaTroIsSubscribedResult

interface SytaTroSubsInfoPort {

    suspend fun isSubscribed(): SytaTroIsSubscribedResult
}
