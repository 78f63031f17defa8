/*
 * Holds three strings decoded from JSON; decoding fails if any of the three keys is missing.
 */
package com.zenridor.feature.preview.data

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class ResultData(
  @Required val live: String,
  @Required val archive: String,
  @Required val latestVersion: String,
)
