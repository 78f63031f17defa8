package app.accountlogo

import T9.C_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.storage.api.entity.httpErrorCode
import com.zenridor.common.storage.api.entity.map
import com.zenridor.common.storage.api.entity.onSuccess
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.checkNotMainThread
import com.zenridor.common.utils.file.recreateFile
import com.zenridor.common.utils.glide.scale
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.feature.accountstorage.api.AccountLogoGateway
import com.zenridor.feature.accountstorage.api.dependencies.PreviewPort
import com.zenridor.feature.accountstorage.internal.api.LogoApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.InputStream

internal class AccountLogoRepository(
    private val context: Context,
    private val api: LogoApi,
    private val dispatchers: Dispatchers,
    private val accountGateway: AccountGateway,
    private val previewPort: PreviewPort
) : AccountLogoGateway {

    private val profileFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "profile")
    /**
     * A null start value still counts as one value, so observers get a first emit before any
     * change. Writing Unit again does not re-emit because the value is equal.
     */
    private val logoState = MutableStateFlow<Unit?>(null)

    /**
     * Each new value in logoState restarts the flow. It emits once right away, then again whenever
     * MediaStore images change. The previous collection is cancelled, so a stale watcher never
     * keeps running.
     */
    override fun observeLogo(): Flow<Unit> =
        logoState.transformLatest {
            emit(Unit)
            previewPort.recognize(uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI).collect {
                emit(Unit)
            }
        }

    override suspend fun deleteLogo(): GeneralStorageResult<Unit> =
        generalNetworkCall(dispatchers = dispatchers) { api.deleteLogo() }
            .let { result ->
                // This HTTP error code counts as a successful delete
                val httpErrorCode = result.httpErrorCode
                // Only an HTTP error whose code matches C_2.v.d is turned into success; every
                // other failure is returned unchanged.
                if (httpErrorCode != null && httpErrorCode == C_2.v.d) GeneralStorageResult.Success(Unit) else result
            }
            .onSuccess { logoState.value = Unit }


    override suspend fun downloadLogo(): GeneralStorageResult<Unit> =
        generalNetworkCall(dispatchers = dispatchers) { api.downloadLogo() }
            .map(LogoMappers.download)
            .onSuccess { saveLogo(it) }

    override suspend fun uploadLogo(uri: Uri): GeneralStorageResult<Unit> {
        // The image decode, the scaling and the PNG write all block, so a main-thread call is
        // rejected.
        checkNotMainThread()
        val bitmap =
            if (Build.VERSION.SDK_INT < 28) {
                MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            } else {
                val source = ImageDecoder.createSource(context.contentResolver, uri)
                ImageDecoder.decodeBitmap(source)
            }
        val normalBitmap = bitmap.scale(1024)
        val account = accountGateway.getAccount()
        val file =
            File(profileFile, "logo_" + account.userId.public + "_" + account.accountId.secret + ".png").also(::recreateFile)
        file.outputStream().use { out ->
            normalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        return generalNetworkCall(dispatchers = dispatchers) {
            val multipart =
                MultipartBody.Part.createFormData(
                    "logo",
                    file.name,
                    file.asRequestBody("image/png".toMediaTypeOrNull())
                )
            api.uploadLogo(multipart)
        }
            .map(LogoMappers.upload)
            .onSuccess { logoState.value = Unit }
    }

    private suspend fun saveLogo(inputStream: InputStream) {
        val account = accountGateway.getAccount()
        val file =
            File(profileFile, "logo_" + account.userId.public + "_" + account.accountId.secret + ".jpeg").also(::recreateFile)
        // The output stream is never closed here, and the input stream is left for the caller to
        // close.
        inputStream.copyTo(file.outputStream())
        logoState.value = Unit
    }

}
