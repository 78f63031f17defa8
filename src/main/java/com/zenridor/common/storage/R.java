package com.zenridor.common.storage;

public final class R {
    private R() {
    }
}
