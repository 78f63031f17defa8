/*
 * Values for demoEvent's some_enumeration parameter; tag, which may contain spaces, is sent.
 */
package com.zenridor.common.analytics.events

enum class DemoParams(val tag: String) {
    FIRST("FIRST"),
    SECOND_VARIANT("second variant"),
    THIRD_VARIANT("third_variant")
}
