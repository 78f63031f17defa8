/*
 * Builds the flat row list for the preference list screen: a header, then the rows of Features,
 * then LocalExperiments, then Experiments. Each key's value is read through the overridden
 * gateway, so a row shows the value it resolves to, as text, together with the name of its source.
 */
package preferencelist

import com.zenridor.common.preference.OverriddenPreferenceGateway
import com.zenridor.common.preference.Preferences
import com.zenridor.common.preference.get
import com.zenridor.domain.common.Experiments
import com.zenridor.domain.common.Features
import com.zenridor.domain.common.LocalExperiments

class PreferenceItemsLoader(

    val preferenceGateway: OverriddenPreferenceGateway

) {

    suspend fun buildItems(): PreferenceListScreenState {
        val items = mutableListOf<ListItem>()

        items += HeaderItem("Features")
        items += collectPreferenceItems(Features)

        items += HeaderItem("Local Experiments")
        items += collectPreferenceItems(LocalExperiments)

        items += HeaderItem("Experiments")
        items += collectPreferenceItems(Experiments)

        return PreferenceListScreenState(items)
    }

    /**
     * Within one section, rows sort by source name, then by key tag.
     */
    suspend fun collectPreferenceItems(preferences: Preferences): List<ValueItem> {
        return preferences.keys
            .map { key ->
                val preference = preferenceGateway[key]
                ValueItem(key, preference.get().toString(), preference.source.name)
            }
            .sortedWith(compareBy({ it.source }, { it.key.tag }))
    }

}
