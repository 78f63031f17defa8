package preferencelist

/**
 * A row of the preference list: a section header or a preference with its value.
 */
sealed class ListItem
