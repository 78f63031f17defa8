/*
 * Implements OkHttp's TrustRootIndex by reflectively calling a method on a trust manager. The call
 * returns the trust anchor for a certificate, and its trusted certificate is returned as the
 * issuer. Equality and hashing cover both the trust manager and the method, so two indexes built
 * from the same pair compare equal.
 */
package compose.helpers

import okhttp3.internal.tls.TrustRootIndex as d_2
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

class CustomTrustRootIndex(
    val trustManager: X509TrustManager,
    val findByIssuerAndSignatureMethod: Method,
) : d_2 {
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        try {
            val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, cert) as TrustAnchor
            return trustAnchor.trustedCert
        } catch (e: IllegalAccessException) {
            // An access failure means the method cannot be called at all. That is treated as a
            // fatal error, not as a missing issuer.
            throw AssertionError("unable to get issues and signature", e)
        } catch (e: InvocationTargetException) {
            // An exception thrown inside the invoked method is reported as no trusted issuer.
            return null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomTrustRootIndex) return false

        if (trustManager != other.trustManager) return false
        if (findByIssuerAndSignatureMethod != other.findByIssuerAndSignatureMethod) return false

        return true
    }

    override fun hashCode(): Int {
        var result = trustManager.hashCode()
        // Combines the same two fields that equals compares, keeping hashCode consistent with it.
        result = 31 * result + findByIssuerAndSignatureMethod.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomTrustRootIndex(trustManager=$trustManager, findByIssuerAndSignatureMethod=$findByIssuerAndSignatureMethod)"
    }

}
