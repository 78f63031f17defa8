/*
 * One preference row: key, current value as text, and source name.
 */
package preferencelist

import com.zenridor.common.preference.PreferenceKey

data class ValueItem(
    val key: PreferenceKey<*>,
    val value: String,
    val source: String
) : ListItem()
