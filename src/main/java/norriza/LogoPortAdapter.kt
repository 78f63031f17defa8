/*
 * Implements LogoPort by passing delete, download and upload calls straight to AccountLogoGateway
 * and returning its GeneralStorageResult without change.
 */
package norriza

import android.net.Uri
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.feature.accountstorage.api.AccountLogoGateway
import com.zenridor.feature.businessprofile.api.dependencies.LogoPort

class LogoPortAdapter(private val logoGateway: AccountLogoGateway): LogoPort {
    override suspend fun deleteLogo(): GeneralStorageResult<Unit> {
        return logoGateway.deleteLogo()
    }

    /**
     * The Uri inside the result is nullable, and that null is handed back to the caller as is.
     */
    override suspend fun downloadLogo(): GeneralStorageResult<Uri?> {
        return logoGateway.downloadLogo()
    }

    override suspend fun uploadLogo(uri: Uri): GeneralStorageResult<Uri> {
        return logoGateway.uploadLogo(uri)
    }
}
