/*
 * Holds two providers and a mode so a ComponentRuntime call can be deferred as a Runnable; run
 * picks which call to make by the mode.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public final class ComponentRuntimeTask implements Runnable {

    // 0 hands the provider to an OptionalProvider, anything else adds it to a LazySet
    public final int mode;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public ComponentRuntimeTask(
            Provider firstProvider,
            Provider secondProvider,
            int mode
    ) {
        this.mode = mode;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
            // The cast throws ClassCastException if firstProvider is not an OptionalProvider.
            ComponentRuntime.fillOptionalProvider(((OptionalProvider) firstProvider), secondProvider);
            break;
            default:
                // Any nonzero mode, such as 1 or -1, lands here and needs firstProvider to be a
                // LazySet.
                ComponentRuntime.addToLazySet((LazySet) firstProvider, secondProvider);
        }
    }
}
