/*
 * Runs one sync pass for a single resource against a remote store that checks versions. Subclasses
 * supply the local state queries, local save and delete, and remote upload, delete and download.
 * The first attempt uploads local data, or deletes it if it is marked for deletion, using the last
 * synced version. The kind of error that comes back decides the follow-up: not-found retries the
 * upload from version zero or clears local data, and a version mismatch replaces local data with
 * the remote copy.
 */
package com.zenridor.common.sync

import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.storage.api.entity.error
import com.zenridor.common.storage.api.entity.hasError
import com.zenridor.common.storage.api.entity.isNotFound
import com.zenridor.common.storage.api.entity.isVersionMismatch
import com.zenridor.common.storage.api.entity.map
import com.zenridor.common.storage.api.entity.payloadOrNull
import com.zenridor.common.utils.checkNotMainThread

abstract class VersionedSyncExecutorDelegate<Data> (
    val resource: SyncedResource,
) {

    abstract suspend fun getLastSyncedVersion(): Version?
    abstract suspend fun hasLocalChanges(): Boolean
    abstract suspend fun isMarkedForDeletion(): Boolean

    abstract suspend fun saveToLocal(data: Data)
    abstract suspend fun deleteLocal()

    abstract suspend fun upload(version: Version): GeneralStorageResult<Data>
    abstract suspend fun delete(version: Version): GeneralStorageResult<Unit>
    abstract suspend fun download(): GeneralStorageResult<Data>

    suspend fun executeSync(force: Boolean): GeneralStorageResult<Unit> {
        checkNotMainThread()

        // Unless forced, the call reports success without contacting the remote when there are no
        // local changes.
        if(!force && !hasLocalChanges()) {
            log("No local changes")
            return GeneralStorageResult.Success(Unit)
        }

        // A resource with no stored version is treated as being at version 0.
        val lastVersion: Version = getLastSyncedVersion() ?: DEFAULT_SYNCED_RESOURCE_VERSION
        val uploadToRemote = !isMarkedForDeletion()

        // The two branches return different payload types, hence the star projection; only the
        // error state is checked below.
        val result: GeneralStorageResult<*> = if(uploadToRemote) {
            log("Attempt to upload changes")
            uploadAndSaveResult(lastVersion)
        } else {
            log("Attempt to delete")
            deleteRemoteAndLocal(lastVersion)
        }

        return when {
            // The not-found and version-mismatch cases must be tested before the catch-all error
            // branch, or they would never be reached.
            result.hasError && result.error.error.isNotFound -> {
                // The resource does not exist remotely yet
                if (uploadToRemote) {
                    log("Upload changes first time")
                    // The result of this second upload, not the first, becomes the return value.
                    val r = uploadAndSaveResult(DEFAULT_SYNCED_RESOURCE_VERSION)
                    r.map {  }
                } else {
                    log("Not uploaded yet, delete local data")
                    deleteLocal()
                    // Local data is removed, and the original not-found result is still returned
                    // as Unit.
                    result.map {  }
                }
            }

            result.hasError && result.error.error.isVersionMismatch -> {
                log("Version mismatch, download remote data")
                // Local changes are overwritten by the remote copy, and the download result
                // decides the return value.
                val r = downloadAndSaveResult()
                r.map {  }
            }

            result.hasError -> {
                log("Unexpected error on uploading changes")
                result.map {  } // some unexpected error (any kind)
            }

            else -> {
                log("Data successfully synced")
                result.map {} // success
            }
        }
    }


    /**
     * Saves locally only when a payload is present, so an error result saves nothing and is
     * returned as is.
     */
    private suspend fun downloadAndSaveResult(): GeneralStorageResult<Data> {
        val result = download()
        result.payloadOrNull?.let { data -> saveToLocal(data) }
        return result
    }

    private suspend fun uploadAndSaveResult(lastVersion: Version): GeneralStorageResult<Data> {
        val result = upload(lastVersion)
        result.payloadOrNull?.let { data -> saveToLocal(data) }
        return result
    }

    private suspend fun deleteRemoteAndLocal(version: Version): GeneralStorageResult<Unit> {
        // Local data is deleted only when the remote delete did not fail.
        val result = delete(version)
        if(!result.hasError) deleteLocal()
        return result
    }

    private fun log(message: String) {
        Logger.d(tag = "Versioned sync $resource", message = message)
    }
}
