package com.zenridor.feature.accountstorage.api.dependencies

import android.net.Uri
import kotlinx.coroutines.flow.Flow

/**
 * Tells of changes to the content at a URI.
 */
interface PreviewPort {

    /**
     * Emits once per change while collected.
     */
    fun recognize(uri: Uri): Flow<Unit>
}
