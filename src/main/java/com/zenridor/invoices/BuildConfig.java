package com.zenridor.invoices;

/**
 * The build's constants, as the Android build would generate them. Holds no real keys.
 */
public final class BuildConfig {
    public static final String APPSFLYER_DEV_KEY = "";

    private BuildConfig() {
    }
}
