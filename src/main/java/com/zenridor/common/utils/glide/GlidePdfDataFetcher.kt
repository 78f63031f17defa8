/*
 * Glide fetcher that renders one page of a local PDF file into an ARGB_8888 bitmap. loadData opens
 * the renderer and page and stores them in fields. It scales by calculateUpscaleFactor, renders,
 * and hands either the bitmap or the exception to the callback; its finally closes and clears both
 * handles.
 */
package com.zenridor.common.utils.glide

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.core.net.toFile

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher

internal class GlidePdfDataFetcher(
    private val model: GlidePdfModel
) : DataFetcher<Bitmap> {

    private var renderer: PdfRenderer? = null
    private var page: PdfRenderer.Page? = null

    /**
     * Native handles are also closed and cleared in loadData's finally, so this usually sees null fields.
     */
    override fun cleanup() {
        page?.close()
        renderer?.close()
    }

    override fun cancel() {
        // Nothing to cancel
    }

    override fun getDataClass() = Bitmap::class.java

    override fun getDataSource() = DataSource.LOCAL

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        try {
            // toFile throws for non-file Uris, and that exception, like any other here, reaches
            // onLoadFailed.
            val renderer =
                PdfRenderer(
                    ParcelFileDescriptor.open(
                        model.uri.toFile(),
                        ParcelFileDescriptor.MODE_READ_ONLY
                    )
                )
            this.renderer = renderer
            // openPage throws for an out-of-range page index, which also ends in onLoadFailed.
            val page = renderer.openPage(model.page)
            this.page = page
            // For a 612x792 page, doubling to 1224x1584 fits within 2160 but 2448x3168 does not,
            // so the factor is 2.
            val upscaleFactor = calculateUpscaleFactor(
                inWidth = page.width,
                inHeight = page.height,
                maxSide = 2160,
                maxFactor = 4
            )
            val bitmap = Bitmap.createBitmap(
                page.width * upscaleFactor,
                page.height * upscaleFactor,
                Bitmap.Config.ARGB_8888
            )
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            callback.onDataReady(bitmap)
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        } finally {
            page?.close()
            page = null
            renderer?.close()
            renderer = null
        }
    }
}
