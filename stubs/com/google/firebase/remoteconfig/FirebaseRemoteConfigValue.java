/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (firebase-config, which
 * no registry here serves): one Remote Config value and where it came from.
 */
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

/**
 * Lacks the SDK's asByteArray, which reads a value's raw bytes.
 */
public interface FirebaseRemoteConfigValue {
    /** @throws IllegalArgumentException when the value is not a number */
    long asLong();

    /** @throws IllegalArgumentException when the value is not a number */
    double asDouble();

    @NonNull
    String asString();

    /** @throws IllegalArgumentException when the value is not a boolean word */
    boolean asBoolean();

    /** One of FirebaseRemoteConfig.VALUE_SOURCE_STATIC, _DEFAULT or _REMOTE. */
    int getSource();
}
