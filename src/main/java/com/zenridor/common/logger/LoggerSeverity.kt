/*
 * Three log levels, each of which a wrapper's when maps to its own logging call.
 */
package com.zenridor.common.logger

enum class LoggerSeverity {
    DEBUG,
    ERROR,
    WARNING,
}
