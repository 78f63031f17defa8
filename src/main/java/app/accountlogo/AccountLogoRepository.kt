package app.accountlogo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.zenridor.common.storage.api.call.generalCatchingCall
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.storage.api.entity.httpErrorCode
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.storage.api.entity.map
import com.zenridor.common.storage.api.entity.onSuccess
import com.zenridor.common.storage.api.entity.payloadOrNull
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.checkNotMainThread
import com.zenridor.common.utils.file.recreateFile
import com.zenridor.common.utils.glide.scale
import com.zenridor.domain.account.entity.Account
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.feature.accountstorage.api.AccountLogoGateway
import com.zenridor.feature.accountstorage.api.dependencies.PreviewPort
import com.zenridor.feature.accountstorage.internal.api.LogoApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import io.ktor.http.HttpStatusCode
import java.io.File
import java.io.InputStream
import java.net.URL

internal class AccountLogoRepository(
    private val context: Context,
    private val api: LogoApi,
    private val dispatchers: Dispatchers,
    private val accountGateway: AccountGateway,
    private val previewPort: PreviewPort
) : AccountLogoGateway {

    private val profileFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "profile")
    /**
     * The start value counts as one value, so observers get a first emit before any change; each
     * change counts up, so every change re-emits.
     */
    private val logoState = MutableStateFlow(0)

    /**
     * Each new value in logoState restarts the flow. It emits once right away, then again whenever
     * MediaStore images change. The previous collection is cancelled, so a stale watcher never
     * keeps running.
     */
    override fun observeLogo(): Flow<Uri?> =
        logoState.transformLatest {
            emit(currentLogo())
            previewPort.recognize(uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI).collect {
                emit(currentLogo())
            }
        }

    override suspend fun deleteLogo(): GeneralStorageResult<Unit> =
        generalNetworkCall(dispatchers = dispatchers) { api.deleteLogo() }
            .let { result ->
                // This HTTP error code counts as a successful delete
                val httpErrorCode = result.httpErrorCode
                // Only an HTTP error whose code is NotFound (there is no logo) is turned into
                // success; every other failure is returned unchanged.
                if (httpErrorCode != null && httpErrorCode == HttpStatusCode.NotFound) GeneralStorageResult.Success(Unit) else result
            }
            .onSuccess { logoFile(accountGateway.getAccount()).delete(); logoState.value++ }


    override suspend fun downloadLogo(): GeneralStorageResult<Uri?> {
        val result = generalNetworkCall(dispatchers = dispatchers) { api.downloadLogo() }
            .map(LogoMappers.download)
        // Without a logo on the server the device's copy goes too.
        val url = result.payloadOrNull
            ?: return result.map<URL?, Uri?> { null }.onSuccess { logoFile(accountGateway.getAccount()).delete(); logoState.value++ }
        return generalCatchingCall(dispatchers) { url.openStream().use { saveLogo(it) } }
    }

    override suspend fun uploadLogo(uri: Uri): GeneralStorageResult<Uri> {
        // The image decode, the scaling and the PNG write all block, so a main-thread call is
        // rejected.
        checkNotMainThread()
        val account = accountGateway.getAccount()
        val file = logoFile(account)
        // An image that can't be read or written ends as an Error result, not a thrown one.
        val written = generalCatchingCall(dispatchers) {
            val bitmap =
                if (Build.VERSION.SDK_INT < 28) {
                    MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                } else {
                    val source = ImageDecoder.createSource(context.contentResolver, uri)
                    ImageDecoder.decodeBitmap(source)
                }
            val normalBitmap = bitmap.scale(1024)
            recreateFile(file)
            file.outputStream().use { out ->
                normalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        }
        if (!written.isSuccess) return written.map { Uri.fromFile(file) }
        // The file goes as the API's one multipart part.
        return generalNetworkCall(dispatchers = dispatchers) {
            api.uploadLogo(file)
        }
            .map { Uri.fromFile(file) }
            .onSuccess { logoState.value++ }
    }

    private suspend fun saveLogo(inputStream: InputStream): Uri {
        val account = accountGateway.getAccount()
        val file = logoFile(account).also(::recreateFile)
        // The input stream is left for the caller to close.
        file.outputStream().use { inputStream.copyTo(it) }
        logoState.value++
        return Uri.fromFile(file)
    }

    /**
     * One file per account, whether the logo was picked here or downloaded.
     */
    private fun logoFile(account: Account) =
        File(profileFile, "logo_" + account.userId.public + "_" + account.accountId.secret + ".png")

    private suspend fun currentLogo(): Uri? =
        logoFile(accountGateway.getAccount()).takeIf { it.exists() }?.let(Uri::fromFile)

}
