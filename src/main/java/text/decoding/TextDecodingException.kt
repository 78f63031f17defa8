/*
 * Subclasses Ktor's ContentConvertException, passing the message and cause through unchanged.
 */
package text.decoding

import io.ktor.serialization.ContentConvertException as ConversionException

internal class TextDecodingException(message: String, cause: Throwable?) : ConversionException(message, cause)
