package com.zenridor.common.logger;

public final class R {
    private R() {
    }
}
