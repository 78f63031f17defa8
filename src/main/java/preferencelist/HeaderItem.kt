/*
 * A titled row that heads a group of preference rows.
 */
package preferencelist

data class HeaderItem(val title: String) : ListItem()
