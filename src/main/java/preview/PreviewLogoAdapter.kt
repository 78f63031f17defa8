package preview

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.net.toUri
import com.zenridor.feature.preview.api.dependencies.AccountLogoPort
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The account's logo for the preview: the newest logo file the business profile keeps in
 * Documents/profile, or null without one.
 */
class PreviewLogoAdapter(private val context: Context) : AccountLogoPort {
    override fun observeLogo(): Flow<Uri?> = flow {
        val profileDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "profile")
        emit(profileDir.listFiles { file -> file.name.startsWith("logo_") }?.maxByOrNull { it.lastModified() }?.toUri())
    }
}
