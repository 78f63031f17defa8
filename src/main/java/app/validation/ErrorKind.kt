package app.validation

/**
 * What is wrong with a field's value.
 */
enum class ErrorKind { Empty }
