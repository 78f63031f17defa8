/*
 * Stand-in for Play services' Block Store, a device service that needs Google Play services and
 * never answers under Robolectric. The device's backup is kept in memory for the process, apart
 * from the app's own data, so it outlives a clearing of the app's data as the device's would. It
 * stores, reads and deletes bytes by key, as BlockstoreAccountStore calls it; end-to-end
 * encryption is never available. KoinModules builds it where the app would get Play's client. It
 * sits in Block Store's package to build the read's response, as Play's client does.
 */
package com.google.android.gms.auth.blockstore

import android.os.Bundle
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

class StandInBlockstoreClient : BlockstoreClient {

    override fun storeBytes(data: StoreBytesData): Task<Int> {
        backup[data.key] = data.bytes.copyOf()
        return Tasks.forResult(data.bytes.size)
    }

    override fun retrieveBytes(request: RetrieveBytesRequest): Task<RetrieveBytesResponse> {
        // Reads only the listed keys; a retrieve-all request finds nothing, where Play's client
        // returns every entry.
        val found = request.keys.mapNotNull { key -> backup[key]?.let { RetrieveBytesResponse.BlockstoreData(it.copyOf(), key) } }
        return Tasks.forResult(RetrieveBytesResponse(Bundle(), found))
    }

    override fun deleteBytes(request: DeleteBytesRequest): Task<Boolean> {
        return Tasks.forResult(request.keys.map { backup.remove(it) != null }.any { it })
    }

    override fun isEndToEndEncryptionAvailable(): Task<Boolean> = Tasks.forResult(false)

    /**
     * Throws, where Play's client returns the bytes stored under its default key.
     */
    override fun retrieveBytes(): Task<ByteArray> = throw UnsupportedOperationException("Not offered by the Block Store stand-in")

    override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> = throw UnsupportedOperationException("Not offered by the Block Store stand-in")

    private companion object {
        /** The device's backup: bytes by key. */
        val backup = ConcurrentHashMap<String, ByteArray>()
    }
}
