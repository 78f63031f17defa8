/*
 * Holds a request's url, method, headers, body, execution context and attributes in mutable form,
 * and build() turns them into HttpRequestData. takeFrom copies another builder's state into this
 * one. setJob stores or clears the O9.i_2.a attribute.
 */
package httprequest

import T9.A_2
import T9.I_2
import T9.r_2
import T9.v_2
import T9.y_2
import Wb.s0_2
import Y9.j_2

/**
 * Request builder.
 */
class HttpRequestBuilder : y_2 {
    /**
     * Request url.
     */
    val url: I_2 = I_2()

    /**
     * Request method.
     */
    var method: A_2 = A_2.b

    /**
     * Request headers builder.
     */
    val headersBuilder: r_2 = r_2()

    /**
     * Request body.
     */
    var body: Any = R9.c_2.a

    /**
     * Request execution context.
     */
    var executionContext: s0_2 = Wb.K_2.f()

    /**
     * Request attributes.
     */
    val attributes: j_2 = j_2()

    override fun a(): r_2 = headersBuilder

    /**
     * Create [HttpRequestData] from current builder.
     */
    fun build(): HttpRequestData {
        val url = this.url.b()
        val headers = headersBuilder.q()

        // build throws IllegalStateException when body is not a U9.f_2, so body must be set to one
        // before building.
        val content = body as? U9.f_2 ?: error("No request transformation found: $body")

        return HttpRequestData(url, method, headers, content, executionContext, attributes)
    }

    fun setJob(callContext: ea.a_2?) {
        if (callContext != null) {
            attributes.f(O9.i_2.a, callContext)
        } else {
            attributes.d().remove(O9.i_2.a)
        }
    }

    fun takeFrom(builder: HttpRequestBuilder) {
        executionContext = builder.executionContext

        method = builder.method
        body = builder.body
        // Going through setJob removes this builder's entry when the source has none, which the
        // attribute loop below would not do.
        setJob(builder.attributes.e(O9.i_2.a))

        T9.i_2.Y(url, builder.url)
        // re-applies the current value through its setter
        url.c(url.h)
        v_2.h(headersBuilder, builder.headersBuilder)

        // Keys are snapshotted with toList before copying, and keys present only in this builder
        // are kept.
        for (key in builder.attributes.d().keys.toList()) {
            @Suppress("UNCHECKED_CAST")
            attributes.f(key as Y9.a_2<Any>, builder.attributes.c(key))
        }
    }
}
