package com.zenridor.feature.abtesting.api

import com.zenridor.common.preference.PreferenceKey

/**
 * Configuration for local experiment.
 *
 * @param key key of value that will be valid for experiment
 * @param bucket range of user buckets participating in the experiment. Both bounds should be in range [0,99]
 * @param variants list of variants. Sum of proportions of all variants has to be equal to 100
 */
public data class LocalExperimentConfig<T : Any>(
    val key: PreferenceKey<T>,
    val bucket: IntRange,
    val variants: List<Variant<T>>
) {
    init {
        require(bucket.first in 0..99) {
            "Min should be in range [0,99]"
        }
        require(bucket.last in 0..99) {
            "Max should be in range [0,99]"
        }
        // Bounds alone don't exclude a reversed range such as 50..10, which would be empty.
        require(bucket.last >= bucket.first) {
            "Min can't be greater than max"
        }
        require(variants.isNotEmpty()) {
            "Variants must be not empty"
        }
        // Proportions are percentages of participants, e.g. 30 + 70 = 100; any other total is
        // rejected when the config is built.
        require(variants.sumOf { it.proportion } == 100) {
            "Sum of variants must be equal to participants"
        }
    }

    public data class Variant<T>(val proportion: Int, val value: T) {
        init {
            // Zero is rejected, so every listed variant gets at least one percent of participants.
            require(proportion in 1..100) {
                "Proportion must be in range [1, 100]"
            }
        }
    }
}
