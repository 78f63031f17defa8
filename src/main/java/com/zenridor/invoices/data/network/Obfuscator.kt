package com.zenridor.invoices.data.network

/**
 * Holds the salt for the strings the app keeps hidden in its code.
 *
 * The project's rule is that hidden strings are not decoded here: decrypt hands its text back as
 * given, so the server receives the hidden form. A server that checks the real value rejects such
 * requests; the backend stand-in only requires the value to be present.
 */
class Obfuscator {

    var salt: String = ""

    fun decrypt(hex: String): String = hex
}
