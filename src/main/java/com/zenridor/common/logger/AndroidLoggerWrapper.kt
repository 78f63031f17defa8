/*
 * Sends each log call straight to android.util.Log, picking d, e or w from the severity and
 * passing the throwable only when one is given. SuppressLint silences the lint check on direct Log
 * use.
 */
package com.zenridor.common.logger

import android.annotation.SuppressLint
import android.util.Log

class AndroidLoggerWrapper : LoggerWrapper {

    @SuppressLint("LogNotTimber")
    override fun log(
        severity: LoggerSeverity,
        tag: String,
        message: String,
        throwable: Throwable?,
    ) {
        when (severity) {
            LoggerSeverity.DEBUG -> throwable?.let { Log.d(tag, message, it) } ?: Log.d(tag, message)
            LoggerSeverity.ERROR -> throwable?.let { Log.e(tag, message, it) } ?: Log.e(tag, message)
            LoggerSeverity.WARNING -> throwable?.let { Log.w(tag, message, it) } ?: Log.w(tag, message)
        }
    }
}
