/*
 * Wraps a ResultData, which must appear under the result key when decoding.
 */
package com.zenridor.feature.preview.data

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class WebViewApiResponse(
	@Required val result: ResultData,
)
