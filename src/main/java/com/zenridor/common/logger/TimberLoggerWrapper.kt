package com.zenridor.common.logger

import timber.log.Timber

/**
 * Forwards to Timber, using the given tag for the next log call.
 */
class TimberLoggerWrapper : LoggerWrapper {

    override fun log(
        severity: LoggerSeverity,
        tag: String,
        message: String,
        throwable: Throwable?,
    ) {
        // The tag applies only to the Timber call that follows, so it must stay directly before
        // the when.
        Timber.tag(tag)
        when (severity) {
            // When a throwable is present, it goes to Timber together with the message.
            LoggerSeverity.DEBUG -> throwable?.let { Timber.d(it, message) } ?: Timber.d(message)
            LoggerSeverity.ERROR -> throwable?.let { Timber.e(it, message) } ?: Timber.e(message)
            LoggerSeverity.WARNING -> throwable?.let { Timber.w(it, message) } ?: Timber.w(message)
        }
    }
}
