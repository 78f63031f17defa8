/*
 * Signals malformed input with a custom message; the reported input length is always zero.
 */
package parsing

import java.nio.charset.MalformedInputException

open class InvalidInputException(final override val message: String) : MalformedInputException(0)
