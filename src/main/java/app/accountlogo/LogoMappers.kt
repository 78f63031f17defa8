package app.accountlogo

import com.zenridor.feature.accountstorage.internal.api.LogoResponse
import java.net.URL

/**
 * What the logo API's answers mean to the repository.
 */
internal object LogoMappers {

    /**
     * Where the server's logo can be fetched from; null when the account has no logo.
     */
    val download: (LogoResponse) -> URL? = { response -> response.url?.let(::URL) }
}
