/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigException (firebase-config,
 * which no registry here serves). The stand-in has no server, so it never raises one; the type is
 * there for ConfigUpdateListener.onError.
 */
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import com.google.firebase.FirebaseException;

/**
 * Carries only a message; the SDK's exception also has a Code, returned by getCode.
 */
public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(@NonNull String detailMessage) {
        super(detailMessage);
    }
}
