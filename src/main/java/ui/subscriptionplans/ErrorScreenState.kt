/*
 * Error placeholder content: message text, plus flags for showing retry and support.
 */
package ui.subscriptionplans

data class ErrorScreenState(val message: String, val showRepeat: Boolean, val showSupport: Boolean)
