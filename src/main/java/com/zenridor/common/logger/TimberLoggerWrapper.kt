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
            // When a throwable is present, only the throwable goes to Timber and the message is
            // not passed.
            LoggerSeverity.DEBUG -> throwable?.let { Timber.d(it) } ?: Timber.d(message)
            LoggerSeverity.ERROR -> throwable?.let { Timber.e(it) } ?: Timber.e(message)
            LoggerSeverity.WARNING -> throwable?.let { Timber.w(it) } ?: Timber.w(message)
        }
    }
}
