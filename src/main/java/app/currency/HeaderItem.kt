/*
 * Screen item whose title is shown as a header row in the list.
 */
package app.currency

data class HeaderItem(val title: String) : ScreenItem()
