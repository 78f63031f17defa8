/*
 * Part of the stand-in for the app's own backend (https://invoices.example), which cannot be had.
 * Request bodies as the backend receives them: NanoHTTPD reads only bodies with a Content-Length,
 * while the app's client sends some bodies chunked (the logo upload has no known length), so the
 * stand-in reads bodies itself and splits multipart forms.
 */
package backend

import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * The whole request body: by Content-Length, or de-chunked when the transfer encoding is chunked.
 * Reading it all keeps a kept-alive connection in step for the next request.
 */
internal fun NanoHTTPD.IHTTPSession.readBody(): ByteArray {
    val chunked = headers["transfer-encoding"]?.contains("chunked", ignoreCase = true) == true
    if (chunked) return readChunked(inputStream)
    val length = headers["content-length"]?.trim()?.toLongOrNull() ?: 0L
    return readExactly(inputStream, length.toInt())
}

private fun readExactly(input: InputStream, length: Int): ByteArray {
    val bytes = ByteArray(length)
    var read = 0
    while (read < length) {
        val n = input.read(bytes, read, length - read)
        if (n < 0) throw IOException("Body ended after $read of $length bytes")
        read += n
    }
    return bytes
}

private fun readChunked(input: InputStream): ByteArray {
    val out = ByteArrayOutputStream()
    while (true) {
        val sizeLine = readLine(input)
        val size = sizeLine.substringBefore(';').trim().toInt(16)
        if (size == 0) {
            // Trailer headers, up to the empty line.
            while (readLine(input).isNotEmpty()) Unit
            return out.toByteArray()
        }
        out.write(readExactly(input, size))
        readLine(input)
    }
}

private fun readLine(input: InputStream): String {
    val line = ByteArrayOutputStream()
    while (true) {
        val b = input.read()
        if (b < 0) throw IOException("Body ended inside a chunk header")
        if (b == '\n'.code) return line.toString(Charsets.US_ASCII.name()).trimEnd('\r')
        line.write(b)
    }
}

/**
 * One part of a multipart/form-data body.
 */
internal class FormPart(
    val name: String?,
    val fileName: String?,
    val contentType: String?,
    val bytes: ByteArray,
)

/**
 * Splits a multipart/form-data body at the boundary named in its Content-Type header.
 */
internal fun parseMultipart(contentType: String?, body: ByteArray): List<FormPart> {
    val boundary = contentType
        ?.split(';')
        ?.map { it.trim() }
        ?.firstOrNull { it.startsWith("boundary=", ignoreCase = true) }
        ?.substringAfter('=')
        ?.trim('"')
        ?: return emptyList()
    val delimiter = "--$boundary".toByteArray(Charsets.US_ASCII)
    val parts = mutableListOf<FormPart>()
    var start = indexOf(body, delimiter, 0)
    while (start >= 0) {
        var partStart = start + delimiter.size
        // "--" after the delimiter closes the body.
        if (partStart + 1 < body.size && body[partStart] == '-'.code.toByte() && body[partStart + 1] == '-'.code.toByte()) break
        partStart = skipLineEnd(body, partStart)
        val next = indexOf(body, delimiter, partStart)
        if (next < 0) break
        // The line end before the next delimiter belongs to the delimiter.
        var partEnd = next
        if (partEnd >= 2 && body[partEnd - 2] == '\r'.code.toByte() && body[partEnd - 1] == '\n'.code.toByte()) partEnd -= 2
        else if (partEnd >= 1 && body[partEnd - 1] == '\n'.code.toByte()) partEnd -= 1
        parts += parsePart(body.copyOfRange(partStart, partEnd))
        start = next
    }
    return parts
}

private fun parsePart(part: ByteArray): FormPart {
    val separator = "\r\n\r\n".toByteArray(Charsets.US_ASCII)
    val headerEnd = indexOf(part, separator, 0)
    val headerText = if (headerEnd < 0) "" else String(part, 0, headerEnd, Charsets.UTF_8)
    val bytes = if (headerEnd < 0) part else part.copyOfRange(headerEnd + separator.size, part.size)
    // A header given twice (ktor writes the part name and the file name as two
    // Content-Disposition lines) is joined into one value.
    val headers = headerText.lines()
        .filter { ':' in it }
        .groupBy({ it.substringBefore(':').trim().lowercase() }, { it.substringAfter(':').trim() })
        .mapValues { (_, values) -> values.joinToString("; ") }
    val disposition = headers["content-disposition"].orEmpty()
    return FormPart(
        name = dispositionValue(disposition, "name"),
        fileName = dispositionValue(disposition, "filename"),
        contentType = headers["content-type"],
        bytes = bytes,
    )
}

private fun dispositionValue(disposition: String, key: String): String? =
    disposition.split(';')
        .map { it.trim() }
        .firstOrNull { it.substringBefore('=').trim().equals(key, ignoreCase = true) && '=' in it }
        ?.substringAfter('=')
        ?.trim()
        ?.trim('"')

private fun skipLineEnd(bytes: ByteArray, from: Int): Int {
    var i = from
    if (i < bytes.size && bytes[i] == '\r'.code.toByte()) i++
    if (i < bytes.size && bytes[i] == '\n'.code.toByte()) i++
    return i
}

private fun indexOf(haystack: ByteArray, needle: ByteArray, from: Int): Int {
    if (needle.isEmpty()) return from
    outer@ for (i in from..haystack.size - needle.size) {
        for (j in needle.indices) if (haystack[i + j] != needle[j]) continue@outer
        return i
    }
    return -1
}
