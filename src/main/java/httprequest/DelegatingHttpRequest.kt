/*
 * Adapts a HttpRequestData into an O9.b_2 request: the method, url, headers and attributes are
 * captured once at construction, and the four overrides return those fields.
 */
package httprequest

import T9.A_2
import T9.N_2
import T9.q_2
import Y9.j_2
import kotlin.coroutines.CoroutineContext

/**
 * Request backed by a call and its request data.
 */
internal class DelegatingHttpRequest(
    private val call: F9.c_2,
    data: HttpRequestData
) : O9.b_2 {

    private val method: A_2 = data.method

    private val url: N_2 = data.url

    private val headers: q_2 = data.headers

    private val attributes: j_2 = data.attributes

    override fun N(): A_2 = method

    override fun z(): N_2 = url

    override fun a(): q_2 = headers

    override fun R(): j_2 = attributes

    /**
     * Read from the call on each access rather than captured from the data.
     */
    override val coroutineContext: CoroutineContext
        get() = call.coroutineContext
}
