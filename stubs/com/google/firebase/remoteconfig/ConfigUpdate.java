/*
 * Stand-in for com.google.firebase.remoteconfig.ConfigUpdate (firebase-config, which no registry
 * here serves): the keys a server change touched.
 */
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ConfigUpdate {
    private final Set<String> updatedKeys;

    private ConfigUpdate(Set<String> updatedKeys) {
        this.updatedKeys = Collections.unmodifiableSet(new HashSet<>(updatedKeys));
    }

    @NonNull
    public static ConfigUpdate create(@NonNull Set<String> updatedKeys) {
        return new ConfigUpdate(updatedKeys);
    }

    @NonNull
    public Set<String> getUpdatedKeys() {
        return updatedKeys;
    }
}
