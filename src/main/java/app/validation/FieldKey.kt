package app.validation

/**
 * The business profile's fields, as validation names them.
 */
enum class FieldKey { BusinessName, Name, Phone, Email, Address }
