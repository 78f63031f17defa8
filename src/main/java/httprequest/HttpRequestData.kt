package httprequest

import T9.A_2
import T9.N_2
import T9.q_2
import T9.s_2
import Wb.s0_2
import Y9.j_2

/**
 * Request part of a call.
 * @property url: request url.
 * @property method: request method.
 * @property headers: request headers.
 * @property body: request body.
 * @property executionContext: request execution context.
 * @property attributes: request attributes.
 */
class HttpRequestData constructor(
    val url: N_2,
    val method: A_2,
    headers: s_2,
    val body: U9.f_2,
    val executionContext: s0_2,
    val attributes: j_2
) {
    val headers: q_2 = headers

    /**
     * Keys of the capability map in attributes; empty when no map is stored.
     */
    val expectedCapabilities: Set<*> =
            attributes.e(H9.f_2.a)?.keys ?: emptySet<Any>()

    /**
     * Null when the map is absent or has no entry for that key.
     */
    fun getCapability(): Any? =
            attributes.e(H9.f_2.a)?.get(K9.Q.d)

    /**
     * Prints only url and method; headers and body are left out.
     */
    override fun toString(): String = "HttpRequestData(url=$url, method=$method)"
}
