/*
 * Wraps a CallError as an IOException, using the error's toString as the exception message.
 */
package com.zenridor.common.storage.api.entity

import java.io.IOException

class CallException(val error: CallError, cause: Throwable? = null) : IOException(error.toString(), cause) {
    override fun toString(): String {
        return "CallException($error)"
    }
}
