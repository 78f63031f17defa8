/*
 * Each logo call wraps its outcome in GeneralStorageResult. Upload takes the picked image's URI
 * and returns the URI of the logo as kept.
 */
package com.zenridor.feature.businessprofile.api.dependencies

import android.net.Uri
import com.zenridor.common.storage.api.entity.GeneralStorageResult

/**
 * The business logo; a payload is the URI of the logo as kept on the device.
 */
interface LogoPort {
    suspend fun deleteLogo(): GeneralStorageResult<Unit>

    /**
     * The payload is null when there is no logo.
     */
    suspend fun downloadLogo(): GeneralStorageResult<Uri?>

    suspend fun uploadLogo(uri: Uri): GeneralStorageResult<Uri>
}
