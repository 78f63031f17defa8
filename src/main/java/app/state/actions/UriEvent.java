/*
 * An action carrying an Android Uri, stored as given and compared by identity.
 */
package app.state.actions;

import android.net.Uri;

import com.zenridor.common.utils.redux.Action;

public final class UriEvent implements Action {
    public final Uri uri;

    public UriEvent(Uri uri) {
        this.uri = uri;
    }
}
