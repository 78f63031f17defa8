/*
 * Accepts every GlidePdfModel and pairs a GlidePdfDataFetcher with a cache key of Uri plus page,
 * so pages cache separately; the requested width and height are ignored.
 */
package com.zenridor.common.utils.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey

import android.graphics.Bitmap

internal class GlidePdfModelLoader : ModelLoader<GlidePdfModel, Bitmap> {
    override fun buildLoadData(
        model: GlidePdfModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> =
        ModelLoader.LoadData(ObjectKey("${model.uri} ${model.page}"), GlidePdfDataFetcher(model))

    override fun handles(model: GlidePdfModel): Boolean = true
}
