/*
 * Declares the logo operations. Each one returns its outcome as a GeneralStorageResult, and
 * observeLogo streams the local file's URI as it changes.
 */
package com.zenridor.feature.accountstorage.api

import android.net.Uri
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import kotlinx.coroutines.flow.Flow

/**
 * The account's logo: kept on the server and, as a file, on the device. The URIs are the file's.
 */
interface AccountLogoGateway {

    /**
     * The logo file's URI, null while there is none; again after each change.
     */
    fun observeLogo(): Flow<Uri?>

    /**
     * Returns no payload; callers follow the logo's absence through observeLogo.
     */
    suspend fun deleteLogo(): GeneralStorageResult<Unit>

    /**
     * Fetches the server's logo into the file; the payload is null when the server has none.
     */
    suspend fun downloadLogo(): GeneralStorageResult<Uri?>

    /**
     * Scales the image at [uri] into the logo file and sends it to the server.
     */
    suspend fun uploadLogo(uri: Uri): GeneralStorageResult<Uri>
}
