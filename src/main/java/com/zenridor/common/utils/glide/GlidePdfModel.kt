/*
 * Identifies a PDF page to render: a file Uri plus a zero-based page index.
 */
package com.zenridor.common.utils.glide

import android.net.Uri

data class GlidePdfModel(val uri: Uri, val page: Int)
