package com.zenridor.common.logger

/**
 * Logger itself implements this, so the d, e and w extensions work on Logger and on any backend
 * directly.
 */
interface LoggerWrapper {

    /**
     * @param [severity] Priority of the log item.
     * @param [tag] Log tag.
     * @param [message] Log message.
     * @param [throwable] An exception to log.
     * */
    fun log(severity: LoggerSeverity, tag: String, message: String, throwable: Throwable? = null)
}
