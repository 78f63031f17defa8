package com.zenridor.common.analytics;

public final class R {
    private R() {
    }
}
