/*
 * Remote-config and experiment event builders; each uses an empty target list and sends a missing
 * variant id as an empty string.
 */
package com.zenridor.common.analytics.events

import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.api.report

fun ReporterWrapper.remoteConfigFetched(success: Boolean) = report(
    event = "Remote config fetched",
    targets = emptyList(),
    "success" to success.toString()
)

/**
 * experimentStarted("onboarding") sends exp_name "onboarding" and variant_id "".
 */
fun ReporterWrapper.experimentStarted(
    expName: String,
    variantId: String? = null
) = report(
    event = "Experiment started",
    targets = emptyList(),
    "exp_name" to expName,
    "variant_id" to (variantId ?: "")
)

/**
 * Sends the same keys as experimentStarted, under a different event name.
 */
fun ReporterWrapper.appliedForcedVariant(
    expName: String,
    variantId: String? = null,
) = report(
    event = "Applied forced variant",
    targets = emptyList(),
    "exp_name" to expName,
    "variant_id" to (variantId ?: "")
)
