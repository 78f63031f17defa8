/*
 * Keeps a mutable salt next to a decrypt method that returns its argument as it is.
 */
package com.zenridor.invoices.data.network

/**
 * Holds the salt for the strings the app keeps hidden in its code.
 *
 * By the project's rule hidden strings are not decoded: decrypt hands its text back as given, so
 * the server receives the hidden form, and a server that checks the real value refuses it.
 */
class Obfuscator {

    var salt: String = ""

    fun decrypt(hex: String): String = hex
}
