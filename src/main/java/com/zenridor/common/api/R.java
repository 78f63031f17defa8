package com.zenridor.common.api;

public final class R {
    private R() {
    }
}
