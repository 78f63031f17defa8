/*
 * Forwards each app deletion event, with the app's name and options unchanged, to
 * FirebaseSessions$1.onAppDeleted.
 */
package com.google.firebase.sessions;

import com.google.firebase.FirebaseAppLifecycleListener;
import com.google.firebase.FirebaseOptions;

public final class SessionsLifecycleListener implements FirebaseAppLifecycleListener {
    @Override
    public final void onDeleted(String name, FirebaseOptions options) {
        FirebaseSessions$1.onAppDeleted(name, options);
    }

}
