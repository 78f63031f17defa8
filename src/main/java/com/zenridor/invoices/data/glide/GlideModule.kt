/*
 * Registers a Glide loader factory that turns a GlidePdfModel into a Bitmap, so such models can be
 * passed to Glide loads.
 */
package com.zenridor.invoices.data.glide

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import com.zenridor.common.utils.glide.GlidePdfModel
import com.zenridor.common.utils.glide.GlidePdfModelLoaderFactory


@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append ranks this loader after any loaders already registered for the same types.
        registry.append(GlidePdfModel::class.java, Bitmap::class.java, GlidePdfModelLoaderFactory())
    }
}
