/*
 * Item scope that holds mutable states for leading and trailing items.
 */
package app.layout;

import runtime.MutableState;

public final class LeadingTrailingItems implements ItemScope {
    public MutableState leading;
    public MutableState trailing;

    public LeadingTrailingItems() {
    }
}
