/*
 * File-private lambda that accepts a list of any element type and ignores it.
 */
package app.documents

private val NoOpListConsumer = { _: List<Any?> -> /*NOOP*/ }
