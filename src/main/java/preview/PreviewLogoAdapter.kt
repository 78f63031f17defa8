/*
 * Passes the logo gateway's flow through unchanged, so preview gets exactly the Uri values and the
 * nulls that the gateway emits.
 */
package preview

import android.net.Uri
import com.zenridor.feature.accountstorage.api.AccountLogoGateway
import com.zenridor.feature.preview.api.dependencies.AccountLogoPort
import kotlinx.coroutines.flow.Flow

/**
 * The account's logo for the preview: the logo file's URI as the account keeps it, null while
 * there is none, again after each change.
 */
class PreviewLogoAdapter(private val logoGateway: AccountLogoGateway) : AccountLogoPort {
    override fun observeLogo(): Flow<Uri?> = logoGateway.observeLogo()
}
