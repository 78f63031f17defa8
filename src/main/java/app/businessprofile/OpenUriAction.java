/*
 * Action carrying one Uri to open, fixed once set in the constructor.
 */
package app.businessprofile;

import android.net.Uri;

import com.zenridor.common.utils.redux.Action;

public final class OpenUriAction implements Action {

    public final Uri uri;

    public OpenUriAction(Uri uri) {
        this.uri = uri;
    }
}
