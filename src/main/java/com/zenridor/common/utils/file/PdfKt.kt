@file:JvmName("PdfKt")

package com.zenridor.common.utils.file

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import com.zenridor.common.utils.checkNotMainThread

import java.io.File

/**
 * Checks if PDF file has pages.
 *
 * @receiver a PDF file
 * @return true if pdf file has at least one page, false otherwise
 */
fun File.isNotEmptyPdf(): Boolean {
    return readPdfPageCount() > 0
}

/**
 * Any failure opening or parsing the file yields zero pages rather than an exception.
 */
fun File.readPdfPageCount(): Int {
    // Parsing a PDF is blocking file work, so main-thread calls are rejected.
    checkNotMainThread()
    return try {
        PdfRenderer(
            ParcelFileDescriptor.open(this, ParcelFileDescriptor.MODE_READ_ONLY)
        ).use { pdfRenderer ->
            pdfRenderer.pageCount
        }
    } catch (e: Exception) {
        0
    }
}
