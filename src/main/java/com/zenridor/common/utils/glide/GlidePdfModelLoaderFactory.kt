/*
 * Supplies Glide with a new GlidePdfModelLoader per build call, letting Glide load GlidePdfModel
 * pages as bitmaps; it holds no state to tear down.
 */
package com.zenridor.common.utils.glide

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

import android.graphics.Bitmap

class GlidePdfModelLoaderFactory : ModelLoaderFactory<GlidePdfModel, Bitmap> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlidePdfModel, Bitmap> = GlidePdfModelLoader()
    override fun teardown() {
        // Nothing to tear down
    }
}
