/*
 * Extends n_2 with Android socket and trust handling. At construction it keeps only the candidate
 * adapters whose b() returns true. The d and f calls go to the first kept adapter whose a()
 * accepts the socket, and do nothing or return null when none does.
 */
package compose.helpers

import Ac.o_2
import M3.x_2
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import compose.helpers.n_2

class AndroidPlatform : n_2(0) {
    /**
     * The first candidate exists only under the same test as isSupported; otherwise it is null,
     * and listOfNotNull drops it.
     */
    val socketAdapters: ArrayList<o_2> = listOfNotNull<o_2>(
        if (t5.b_2.c() && Build.VERSION.SDK_INT >= 29) Ac.b_2() else null,
        Ac.n_2(Ac.g_2.f),
        Ac.n_2(Ac.l_2.a),
        Ac.n_2(Ac.i_2.a)
    ).fold(ArrayList(), { list, adapter ->
        if (adapter.b()) {
            list.add(adapter)
        }
        list
    })

    override fun b(trustManager: X509TrustManager): x_2 {
        val x509TrustManagerExtensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            null
        }

        return x509TrustManagerExtensions?.let {
            Ac.c_2(trustManager, it)
        } ?: super.b(trustManager)
    }

    override fun d(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<*>
    ) {
        // List order decides which adapter wins when several accept the same socket.
        socketAdapters.find { it.a(sslSocket) }
            ?.d(sslSocket, hostname, protocols)
    }

    override fun f(sslSocket: SSLSocket): String? {
        return socketAdapters.find {
            it.a(sslSocket)
        }?.c(sslSocket)
    }

    /**
     * Answers from the platform's network security config for this host.
     */
    override fun h(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    companion object {
        val isSupported: Boolean = t5.b_2.c() && Build.VERSION.SDK_INT >= 29
    }

}
