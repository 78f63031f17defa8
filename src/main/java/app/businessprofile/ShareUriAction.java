/*
 * Action carrying one Uri to share, fixed once set in the constructor.
 */
package app.businessprofile;

import android.net.Uri;

import com.zenridor.common.utils.redux.Action;

public final class ShareUriAction implements Action {

    public final Uri uri;

    public ShareUriAction(Uri uri) {
        this.uri = uri;
    }
}
