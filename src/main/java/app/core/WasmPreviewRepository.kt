/*
 * Holds the preview bundle's network source, DataStore and context, defines the two preference
 * keys that WasmPreviewFlow reads and writes, and unpacks gzip-compressed tar archives into the
 * app's files directory. Extraction canonicalises every entry path and rejects any path that would
 * land outside the target, so each entry is either written under the target or aborts the whole
 * extraction.
 */
package app.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import contract.WasmPreviewPort
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import remote.InvoiceServerSource

class WasmPreviewRepository(
    val api: InvoiceServerSource,
    val dataStore: DataStore<Preferences>,
    val context: Context
) : WasmPreviewPort {
    val latestVersionKey = stringPreferencesKey("latest_version_key")
    val liveUrlKey = stringPreferencesKey("live_preview_url_key")

    fun installAssetArchive(context: Context) {
        // The asset is copied to a temp file first, so extraction can use the same
        // FileInputStream-based path as downloaded archives.
        val inputStream = context.assets.open("wasm_shared_html_preview_192446ff0a3cc9a4ba7f5c3647d00d8e5a3c73f0.tar")
        val tempFile = File.createTempFile("downloaded_archive", ".tar.gz")
        FileOutputStream(tempFile).use { outputStream ->
            inputStream.copyTo(outputStream)
        }
        inputStream.close()
        val archiveFile = java.io.FileInputStream(tempFile)
        extractTarGz(archiveFile, context.filesDir)
        tempFile.delete()
    }

    fun extractTarGz(archive: FileInputStream, targetDir: File) {
        val canonicalTargetDir = targetDir.canonicalFile
        // Closing the gzip stream through use also closes the passed file stream, so callers need
        // not close it.
        GZIPInputStream(archive).use { gzipStream ->
            TarArchiveInputStream(gzipStream).use { tarStream ->
                var entry = tarStream.nextTarEntry

                while (entry != null) {
                    val outputFile = File(canonicalTargetDir, entry.name).canonicalFile
                    if (!isInsideDir(outputFile, canonicalTargetDir)) {
                        throw IOException("Archive entry is outside of the target directory: ${entry.name}")
                    }
                    if (entry.isDirectory) {
                        outputFile.mkdirs()
                    } else {
                        outputFile.parentFile?.mkdirs()
                        FileOutputStream(outputFile).use { outputStream ->
                            tarStream.copyTo(outputStream)

                        }
                    }
                    entry = tarStream.nextTarEntry
                }
            }
        }
    }

    /**
     * Compares canonical path strings, and the trailing separator matters. With dir /data/files,
     * an output of /data/files2/a shares the prefix but fails the /data/files/ test. An entry ../x
     * resolves to /data/x and fails as well.
     */
    private fun isInsideDir(file: File, dir: File): Boolean {
        val dirPath = dir.path
        val filePath = file.path
        return filePath == dirPath ||
            filePath.startsWith(if (dirPath.endsWith(File.separator)) dirPath else dirPath + File.separator)
    }

}
