package app.core

import android.content.SharedPreferences
import com.zenridor.common.preference.OverriddenPreferenceGateway
import com.zenridor.common.preference.impl.InMemoryPreferenceRepo
import com.zenridor.common.preference.impl.SPOverriddenPreferenceRepo
import com.zenridor.common.preference.impl.SPPreferenceReader

/**
 * The last source of the composite preference repo: it serves every key the experiment gateways
 * leave, such as the Features flags. Their actual value lives in memory for the life of the
 * process; debug overrides (source and value) are kept in [sharedPreferences] beside the
 * experiment overrides.
 */
class OverriddenPreferenceStore(
    sharedPreferences: SharedPreferences,
) : OverriddenPreferenceGateway by SPOverriddenPreferenceRepo(
    InMemoryPreferenceRepo(),
    sharedPreferences,
    SPPreferenceReader.baseReaders,
)
