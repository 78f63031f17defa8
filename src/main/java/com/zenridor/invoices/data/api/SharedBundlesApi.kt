/*
 * Holds serializable models for decoding a response whose result gives live, archive and
 * latest-version strings.
 */
package com.zenridor.invoices.data.api

import kotlinx.serialization.Serializable

class SharedBundlesApi {

    @Serializable
    internal data class WebViewApiResponse(val result: ResultData)

    @Serializable
    data class ResultData(val live: String, val archive: String, val latestVersion: String)
}
