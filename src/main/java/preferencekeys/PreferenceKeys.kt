package preferencekeys

import com.zenridor.common.preference.PreferenceKey
import com.zenridor.domain.common.Experiments
import com.zenridor.domain.common.Features
import com.zenridor.domain.common.LocalExperiments

/**
 * The feature or experiment key (the sections of the debug preference list) whose tag is [tag];
 * throws NoSuchElementException for a tag none of them has.
 */
fun preferenceKeyOf(tag: String): PreferenceKey<*> =
    (Features.keys + LocalExperiments.keys + Experiments.keys).first { it.tag == tag }
