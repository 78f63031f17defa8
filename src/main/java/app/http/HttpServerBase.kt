package app.http

import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * A small HTTP server on NanoHTTPD: each request's path goes to [handleRequest], whose response is
 * sent back as it is.
 */
abstract class HttpServerBase(port: Int) : NanoHTTPD("127.0.0.1", port) {

    abstract fun handleRequest(session: HttpSession): HttpResponse

    override fun serve(session: IHTTPSession): Response {
        val response = handleRequest(HttpSession(session.uri))
        return newFixedLengthResponse(response.status, response.mimeType, response.body, response.length)
    }

    companion object {
        fun textResponse(status: HttpStatus, text: String): HttpResponse {
            // The length comes from the encoded bytes, not from the text: "é" is one character but
            // two UTF-8 bytes.
            val bytes = text.toByteArray()
            return HttpResponse(status, "text/plain", ByteArrayInputStream(bytes), bytes.size.toLong())
        }
    }
}

typealias HttpStatus = NanoHTTPD.Response.Status

/** The part of a request that handlers read: its path, e.g. "/index.html". */
class HttpSession(val path: String)

class HttpResponse(
    val status: HttpStatus,
    val mimeType: String,
    val body: InputStream,
    val length: Long,
)
