/*
 * Screen state: the ordered header and value rows to display.
 */
package preferencelist

data class PreferenceListScreenState(
    val items: List<ListItem>
)
