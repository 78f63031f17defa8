package overrides

import com.zenridor.feature.abtesting.api.LocalExperimentConfig
import com.zenridor.feature.abtesting.api.LocalExperimentConfig.Variant
import com.zenridor.domain.common.LocalExperiments as LocalExperimentKeys

/**
 * The local experiments the app runs, one config per key of
 * [com.zenridor.domain.common.LocalExperiments]. A key left out here has no local experiment
 * preference and falls through to the next preference source.
 */
val LocalExperiments: List<LocalExperimentConfig<out Any>> = listOf(
    // Every user takes part; the key's name gives the split, and its default is the 50 % group.
    LocalExperimentConfig(
        key = LocalExperimentKeys.testLocalExperiment_20_30_50,
        bucket = 0..99,
        variants = listOf(
            Variant(20, "group_a_20"),
            Variant(30, "group_b_30"),
            Variant(50, "group_default_50"),
        ),
    ),
)
