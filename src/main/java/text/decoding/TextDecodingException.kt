package text.decoding

import errors.ConversionException

/**
 * Marks failures in text decoding as conversion errors, keeping the original cause.
 */
internal class TextDecodingException(message: String, cause: Throwable?) : ConversionException(message, cause)
