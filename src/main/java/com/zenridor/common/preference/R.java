package com.zenridor.common.preference;

public final class R {
    private R() {
    }
}
