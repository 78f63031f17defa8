/*
 * Builds the preference screen state from a key tag. It resolves the key and then reads its
 * current value, its source name and, for Boolean keys only, its override from the gateway.
 */
package app.debug.preferences

import com.zenridor.common.preference.OverriddenPreferenceGateway
import com.zenridor.common.preference.get
import com.zenridor.common.preference.valueIs
import preferencekeys.preferenceKeyOf

class PreferenceValueStateLoader(
    private val overriddenPreferenceGateway: OverriddenPreferenceGateway
) {

    suspend infix operator fun invoke(keyTag: String): PreferenceValueScreenState {
        val key = preferenceKeyOf(keyTag)
        val value = overriddenPreferenceGateway[key]
            .get()
            .toString()
        return PreferenceValueScreenState(
            key = key,
            source = overriddenPreferenceGateway[key]
                .source
                .name + " value source",
            value = value,
            overriddenValue = if (key.valueIs(Boolean::class)) {
                BoolValue(
                    overriddenPreferenceGateway[key]
                        .overriddenValue as? Boolean
                )
            } else {
                null
            }
        )
    }
}
