/*
 * Robolectric calls __constructor__ in place of PdfRenderer's constructor and calls the
 * Implementation methods in place of its own. A PdfRenderer opened on a file therefore reports the
 * page count found here. Input that does not start with the PDF header throws IOException, as the
 * real class does.
 */
package com.zenridor.invoices

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for PdfRenderer's native part, which does not run under Robolectric (the host here);
 * registered in robolectric.properties. It reads the file it is given and reports the page count
 * from the PDF's own page objects; it renders nothing.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    private var pageCount = 0

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // ISO-8859-1 maps each byte to exactly one char, so binary streams survive the decoding
        // and the text markers stay searchable.
        val pdf = ParcelFileDescriptor.AutoCloseInputStream(input).use { String(it.readBytes(), Charsets.ISO_8859_1) }
        if (!pdf.startsWith("%PDF-")) throw IOException("file not in PDF format or corrupted")
        // The lookahead leaves out "/Pages", the page tree node, so only single pages count. For
        // example, one "/Type /Pages" and two "/Type/Page" give 2.
        pageCount = Regex("/Type\\s*/Page(?![A-Za-z])").findAll(pdf).count()
    }

    @Implementation
    protected fun getPageCount(): Int = pageCount

    @Implementation
    protected fun close() = Unit
}
