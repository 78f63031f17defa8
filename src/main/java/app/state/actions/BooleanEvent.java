/*
 * An action carrying one unread-messages flag, with value equality on that flag.
 */
package app.state.actions;

import com.zenridor.common.utils.redux.Action;

public final class BooleanEvent implements Action {
    public final boolean hasUnreadMessages;

    public BooleanEvent(boolean hasUnreadMessages) {
        this.hasUnreadMessages = hasUnreadMessages;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and objects of other types fail this check and return false.
        if (!(obj instanceof BooleanEvent)) {
            return false;
        }
        return this.hasUnreadMessages == ((BooleanEvent) obj).hasUnreadMessages;
    }

    @Override
    public final int hashCode() {
        // Uses the same values as Boolean.hashCode, so two instances holding true are equal and
        // both hash to 1231.
        return this.hasUnreadMessages ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "SetHasUnreadMessagesAction(hasUnreadMessages=" + this.hasUnreadMessages + ')';
    }
}
