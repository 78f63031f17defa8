package backend

import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.util.zip.GZIPInputStream
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream

/**
 * The shared preview bundle the stand-in serves: the archive of the preview template's stand-in
 * (stubs/preview-template) that the build packs, read from the class path. Its version is the
 * archive's SHA-1, so it differs from the version the app records for its bundled copy.
 */
internal object PreviewBundle {
    const val NAME = "wasm_shared_html_preview"
    const val ARCHIVE = "$NAME.tar.gz"
    const val PAGE = "index.html"

    val archive: ByteArray by lazy {
        requireNotNull(PreviewBundle::class.java.getResourceAsStream("/backend/$ARCHIVE")) {
            "The build packs the preview template as /backend/$ARCHIVE"
        }.use { it.readBytes() }
    }

    val version: String by lazy {
        MessageDigest.getInstance("SHA-1").digest(archive).joinToString("") { "%02x".format(it) }
    }

    /**
     * The template's page, as it stands in the archive.
     */
    fun page(): String {
        TarArchiveInputStream(GZIPInputStream(ByteArrayInputStream(archive))).use { tar ->
            var entry = tar.nextTarEntry
            while (entry != null) {
                if (entry.name.endsWith("/wwwroot/$PAGE")) return String(tar.readBytes(), Charsets.UTF_8)
                entry = tar.nextTarEntry
            }
        }
        error("The archive has no $PAGE")
    }
}
