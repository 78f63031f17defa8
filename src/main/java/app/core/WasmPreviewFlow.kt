/*
 * Drives the web preview bundle as a flow body. It publishes the stored live URL to WebViewGlobal,
 * installs the bundled archive when no version was ever recorded, and otherwise reports Ready at
 * once before asking the server for a newer archive. The archive version and the live URL persist
 * through the repository's DataStore keys, and both install paths close the API client in their
 * finally blocks.
 */
package app.core

import android.util.Log
import com.zenridor.common.utils.preferences.get
import com.zenridor.common.utils.preferences.save
import com.zenridor.common.utils.webview.WebViewGlobal
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class WasmPreviewFlow(
    private val repository: WasmPreviewRepository
) : suspend (FlowCollector<WasmPreviewState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<WasmPreviewState>) {
        val liveUrl = repository.dataStore.get(repository.liveUrlKey)
        WebViewGlobal.liveLink = liveUrl ?: ""
        val latestVersion = repository.dataStore.get(repository.latestVersionKey)
        Log.i("wasm_server", "Wasm archive version: $latestVersion")
        when {
            // No stored version yet: install the archive bundled in the assets
            latestVersion.isNullOrEmpty() -> {
                try {
                    repository.installAssetArchive(repository.context)
                    // The saved value is the same identifier that appears in the bundled asset's
                    // file name, so later runs compare server versions against it.
                    repository.dataStore.save(
                        repository.latestVersionKey,
                        "192446ff0a3cc9a4ba7f5c3647d00d8e5a3c73f0"
                    )
                } finally {
                    collector.emit(WasmPreviewState.Ready)
                    repository.api.client.close()
                }
            }
            else -> {
                collector.emit(WasmPreviewState.Ready)
                val result = try {
                    repository.api.fetchWebViewResponse().result
                } catch (e: Exception) {
                    null
                }
                WebViewGlobal.liveLink = result?.live ?: ""
                repository.dataStore.save(repository.liveUrlKey, result?.live)
                // A download happens only when the server answered with a version different from
                // the stored one. For example, a stored "a" and a server "b" trigger it, while
                // equal values fall through to Ready.
                if (result != null && result.latestVersion != latestVersion) {
                    val archiveFile = withContext(Dispatchers.IO) {
                        File.createTempFile("downloaded_archive", ".tar.gz")
                    }
                    try {
                        val response = repository.api.downloadArchive(result.archive)
                        archiveFile.writeBytes(response)
                        val archiveStream = FileInputStream(archiveFile)
                        repository.extractTarGz(archiveStream, repository.context.filesDir)
                        repository.dataStore.save(repository.latestVersionKey, result.latestVersion)
                        collector.emit(WasmPreviewState.Installed)
                    } catch (e: Exception) {
                        // Download and extraction errors are printed and swallowed; the stored
                        // version stays unchanged, so the next run tries again.
                        e.printStackTrace()
                    } finally {
                        archiveFile.delete()
                        repository.api.client.close()
                    }
                } else {
                    collector.emit(WasmPreviewState.Ready)
                }
            }
        }
    }
}
