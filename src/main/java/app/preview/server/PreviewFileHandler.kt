/*
 * Serves static preview files through a local HTTP server. Each request path is resolved under a
 * wwwroot folder in the app's files directory. If the resolved file exists inside that root, it is
 * streamed with a content type chosen from its extension. Anything else gets a plain-text 404.
 */
package app.preview.server

import android.content.Context
import app.http.HttpResponse
import app.http.HttpServerBase
import app.http.HttpSession
import app.http.HttpStatus
import java.io.File
import java.io.FileInputStream

class PreviewFileHandler(val context: Context, port: Int) : HttpServerBase(port) {

    override fun handleRequest(session: HttpSession): HttpResponse {
        val uri = session.path
        val root = File(context.filesDir, "wasm_shared_html_preview/wwwroot")
        // The path is joined as given. A request like ../secret resolves outside root and fails
        // the canonical check below. Because the check requires a separator after root, the root
        // itself and a sibling such as wwwroot2 are rejected too.
        val file = File(context.filesDir, "wasm_shared_html_preview/wwwroot/$uri")

        // Only files inside the web root are served
        return if (file.exists() && file.canonicalPath.startsWith(root.canonicalPath + File.separator))
        {
            // An unknown or missing extension falls back to application/octet-stream.
            val mimeType = when (file.extension)
            {
                "html" -> "text/html"
                "js"   -> "application/javascript"
                "wasm" -> "application/wasm"
                "png"  -> "image/png"
                "jpg",
                "jpeg" -> "image/jpeg"
                "gif"  -> "image/gif"
                "css"  -> "text/css"
                else   -> "application/octet-stream"
            }

            // The response gets an open stream plus the file's byte length as its declared size.
            HttpResponse(
                HttpStatus.OK,
                mimeType,
                FileInputStream(file),
                file.length()
            )
        }
        else
        {
            HttpServerBase.textResponse(HttpStatus.NOT_FOUND, "File not found")
        }
    }
}
