/*
 * Adds short d, e and w extensions to any LoggerWrapper, each fixing the severity. The overloads
 * without a tag build one from the class name of a stack frame. The throwable-only overloads also
 * supply the fixed message "Error".
 */
@file:JvmName("LoggerWrapperKt")

package com.zenridor.common.logger

import android.os.Build
import java.util.regex.Pattern

/**
 * Matches trailing anonymous-class suffixes, so "com.app.Foo$1$2" loses "$1$2" and ends as the tag
 * "Foo".
 */
private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")
private const val MAX_TAG_LENGTH = 23
/**
 * Frame index in a fresh exception's stack, where getElementTag itself is frame 0; the logging
 * frames between it and the calling code decide which method sits at 3.
 */
private const val CALL_STACK_INDEX = 3

private fun createStackElementTag(element: StackTraceElement): String {
    var tag = element.className
    val m = ANONYMOUS_CLASS.matcher(tag)
    if (m.find()) {
        tag = m.replaceAll("")
    }
    // Keeps only the simple name; for a class without a package, lastIndexOf gives -1 and the
    // whole name stays.
    tag = tag.substring(tag.lastIndexOf('.') + 1)
    // Tag length is only limited before API 24.
    if (tag.length > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        tag = tag.substring(0, MAX_TAG_LENGTH)
    }
    return tag
}

private fun getElementTag(): String = createStackElementTag(Exception().stackTrace[CALL_STACK_INDEX])

//region Log with tag
fun LoggerWrapper.d(tag: String, message: String, throwable: Throwable? = null) =
    log(LoggerSeverity.DEBUG, tag, message, throwable)

fun LoggerWrapper.e(tag: String, message: String, throwable: Throwable? = null) =
    log(LoggerSeverity.ERROR, tag, message, throwable)

fun LoggerWrapper.w(tag: String, message: String, throwable: Throwable? = null) =
    log(LoggerSeverity.WARNING, tag, message, throwable)
//endregion

//region Log automatically add tag
fun LoggerWrapper.d(message: String, throwable: Throwable? = null) =
    d(getElementTag(), message, throwable)

fun LoggerWrapper.e(message: String, throwable: Throwable? = null) =
    e(getElementTag(), message, throwable)

fun LoggerWrapper.w(message: String, throwable: Throwable? = null) =
    w(getElementTag(), message, throwable)
//endregion

//region Log throwable automatically add tag
fun LoggerWrapper.d(throwable: Throwable) = d(getElementTag(), "Error", throwable)

fun LoggerWrapper.e(throwable: Throwable) = e(getElementTag(), "Error", throwable)

fun LoggerWrapper.w(throwable: Throwable) = w(getElementTag(), "Error", throwable)
//endregion
