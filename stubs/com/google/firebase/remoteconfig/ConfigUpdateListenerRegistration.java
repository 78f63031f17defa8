/*
 * Stand-in for com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration (firebase-config,
 * which no registry here serves): removes the listener it was returned for.
 */
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
