/*
 * Process-wide logger that forwards each call to the wrapper set by init. Before init, calls are
 * dropped, and a later init replaces the target.
 */
package com.zenridor.common.logger

object Logger : LoggerWrapper {

    private var wrapper: LoggerWrapper? = null

    fun init(wrapper: LoggerWrapper) {
        this.wrapper = wrapper
    }

    override fun log(
        severity: LoggerSeverity,
        tag: String,
        message: String,
        throwable: Throwable?,
    ) {
        wrapper?.log(severity, tag, message, throwable)
    }
}
